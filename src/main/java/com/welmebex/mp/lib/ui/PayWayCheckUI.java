/*
 * Lets the user pick a payment way for the order passed in the intent. initViews reads the order
 * detail, card number, card-changed flag and MD5 key. The first button forwards all but the key to
 * CardNoInputUI. The second returns all four to the caller with result code 200 and closes. A
 * non-empty isAutoCheck extra makes that return happen at once.
 */
package com.welmebex.mp.lib.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.welmebex.mp.lib.message.CardDetail;
import com.welmebex.mp.resource.IdRes;
import com.welmebex.mp.resource.LayoutIds;

public class PayWayCheckUI extends BaseUI
{

    protected Button skdButton;

    protected Button mposButton;

    private CardDetail orderDetail = null;// ---订单信息

    private String cardNo = null;

    private  boolean cardChanged=false;

    private String isAutoCheck;

    private String md5Key;

    @Override
    protected final void hideBackButton()
    {
    }

    @Override
    protected final void initViews()
    {

        skdButton = (Button) findViewById(IdRes.btn_pay_way_skd);
        mposButton = (Button) findViewById(IdRes.btn_pay_way_mpos);

        //获取信息
        orderDetail = (CardDetail) this.getIntent().getSerializableExtra("orderDetail");
        // getExtras() must not be null, so the caller has to start this screen with extras.
        cardNo = this.getIntent().getExtras().getString("cardno");
        cardChanged = this.getIntent().getExtras().getBoolean("cardchange");
        md5Key = this.getIntent().getExtras().getString("theMd5Key");
        isAutoCheck = this.getIntent().getExtras().getString("isAutoCheck");
        // finish() is then called from initViews, so the screen closes without waiting for a
        // button.
        if(!"".equals(isAutoCheck)&&isAutoCheck!=null)
        {
            returnResult();//返回调用结果
        }

    }

    @Override
    protected final void initData()
    {
        this.setContentView(LayoutIds.payease_payway_check);
    }

    @Override
    protected final void bindListeners()
    {
        skdButton.setOnClickListener(this);
        mposButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        int res = v.getId();
        if (res == IdRes.btn_pay_way_skd)
        {
            // The MD5 key is not passed on to CardNoInputUI.
            Intent skdIntent = new Intent(this, CardNoInputUI.class);
            skdIntent.putExtra("orderDetail", orderDetail);
            skdIntent.putExtra("cardno", cardNo);
            skdIntent.putExtra("cardchange", cardChanged);
            this.startActivity(skdIntent);
        }
        else if (res == IdRes.btn_pay_way_mpos)
        {
            returnResult(); //返回调用结果
        }
        else if (res == IdRes.peBtnSubmit)
        {

        }

    }

    //返回值
    private void returnResult()
    {
        // Uses result code 200 rather than RESULT_OK, so the caller must check for 200.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("orderDetail", orderDetail);
        resultIntent.putExtra("cardno", cardNo);
        resultIntent.putExtra("cardchange", cardChanged);
        resultIntent.putExtra("theMd5Key", md5Key);
        this.setResult(200, resultIntent);
        finish();
    }

}
