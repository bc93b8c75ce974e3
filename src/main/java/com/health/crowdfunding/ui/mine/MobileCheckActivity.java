/*
 * First step of changing the mobile. The next-step text runs MobileCheckClickListener, and
 * checkMobile sends the field's text to account/checkmobile. MobileCheckCallback handles the
 * CheckMobileBean reply.
 */
package com.health.crowdfunding.ui.mine;

import android.os.Bundle;
import android.widget.EditText;

import com.health.crowdfunding.R;
import com.health.crowdfunding.bean.CheckMobileBean;
import com.health.crowdfunding.network.ApiRequest;
import com.health.crowdfunding.ui.BaseActivity;

import org.xutils.http.RequestParams;

/**
 * 更换手机号, first step: the new mobile must be well formed and not registered yet.
 */
public class MobileCheckActivity extends BaseActivity {
    EditText mobileEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_check);
        setupActionBar(true, "更换手机号");
        mobileEdit = (EditText) findViewById(R.id.mobileEdit);
        addRightText("下一步").setOnClickListener(new MobileCheckClickListener(this));
    }

    /**
     * Reads mobileEdit at call time and shows loading before the request. The callback receives
     * the request so it can parse the reply.
     */
    void checkMobile() {
        showLoading();
        RequestParams params = new RequestParams("http://203.0.113.10/crowdfunding/index.php?");
        params.addParameter("r", "account/checkmobile");
        params.addBodyParameter("mobile", mobileEdit.getText().toString());
        ApiRequest<CheckMobileBean> request = new ApiRequest<>(this, CheckMobileBean.class);
        request.get(params, new MobileCheckCallback(this, request));
    }
}
