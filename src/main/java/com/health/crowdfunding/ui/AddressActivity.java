/*
 * Form for creating or editing a delivery address. onCreate builds the action bar with a submit
 * text and prefills the fields from intent extras; these stay empty when the screen is opened for
 * a new address. It also attaches a CityPicker that writes the chosen region into addressText.
 * Tapping submit checks the fields in order and sends them as a GET to account/saveaddress through
 * ApiRequest. The request includes receive_address_id only when editing an existing address.
 */
package com.health.crowdfunding.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.health.crowdfunding.MyApplication;
import com.health.crowdfunding.R;
import com.health.crowdfunding.bean.AddressBean;
import com.health.crowdfunding.network.ApiRequest;
import com.health.crowdfunding.picker.CityPicker;
import com.caltavia.library.util.StringUtils;
import com.caltavia.library.util.UiUtils;
import com.caltavia.library.widget.ClearEditText;

import org.xutils.http.RequestParams;

public class AddressActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText nameEdit;
    private ClearEditText mobileEdit;
    private TextView addressText;
    private ClearEditText detailEdit;
    private TextView submitText;
    protected OptionsPickerView addressPicker;
    /**
     * Set from the intent in fillFromIntent; null or empty means a new address, and submitAddress
     * then leaves out the id parameter.
     */
    private String receiveAddressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        setActionBarTitle("收货地址");
        // addRightText returns the action bar view with id rightText, which onClick matches to
        // start submission.
        submitText = addRightText("提交");
        addressText = (TextView) findViewById(R.id.addressText);
        nameEdit = (ClearEditText) findViewById(R.id.nameEdit);
        mobileEdit = (ClearEditText) findViewById(R.id.mobileEdit);
        detailEdit = (ClearEditText) findViewById(R.id.detailEdit);
        // Only the picker view is kept, because CityPicker writes each selection straight into
        // addressText; the region is filled by choosing it, not by typing.
        addressPicker = new CityPicker(this, addressText).getPicker();

        // 事件绑定
        bindListeners();
        fillFromIntent();
    }

    private void bindListeners() {
        submitText.setOnClickListener(this);
    }

    private void fillFromIntent() {
        Intent intent = getIntent();
        receiveAddressId = intent.getStringExtra("receive_address_id");
        String receiver = intent.getStringExtra("receiver");
        String phone = intent.getStringExtra("phone");
        String currAddress = intent.getStringExtra("address");
        String addressDetail = intent.getStringExtra("detail");

        nameEdit.setText(receiver);
        mobileEdit.setText(phone);
        addressText.setText(currAddress);
        detailEdit.setText(addressDetail);
    }

    public void onClickAddressLayout(View view) {
        // Hides the keyboard before opening the picker so the keyboard does not cover the options.
        UiUtils.hideKeyboard(this, nameEdit);
        addressPicker.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in this order: name, mobile present, mobile format, region, detail. The
            // first check that fails shows a toast and returns, so no request is sent until all of
            // them pass.
            case R.id.rightText:
                //收货人
                String nickName = nameEdit.getText().toString();
                if (TextUtils.isEmpty(nickName)) {
                    UiUtils.showToast(this, "请输入收件名字");
                    return;
                }
                //手机号
                String mobile = mobileEdit.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    UiUtils.showToast(this, getString(R.string.mobile_no_tip));
                    return;
                }
                // The format check is left to StringUtils.isPhoneNumber; a number that is entered
                // but invalid gets a different message from an empty one.
                boolean validMobile = StringUtils.isPhoneNumber(mobile);
                if (!validMobile) {
                    UiUtils.showToast(this, getString(R.string.mobile_tip));
                    return;
                }
                //地理区域
                String currAddress = addressText.getText().toString();
                if (TextUtils.isEmpty(currAddress)) {
                    UiUtils.showToast(this, "请选择地理区域");
                    return;
                }
                //详细地址
                String address = detailEdit.getText().toString();
                if (TextUtils.isEmpty(address)) {
                    UiUtils.showToast(this, "请填写具体的地址信息");
                    return;
                }
                submitAddress(nickName, mobile, currAddress, address);
                break;
        }
    }

    /**
     * Shows the loading dialog before sending; ApiRequest's parseResult, onError and onCancelled
     * each dismiss it, since this activity is a BaseActivity.
     */
    private void submitAddress(String nickName, String mobile, String currAddress, String address) {
        showLoading();
        String strUrl = "http://203.0.113.10/crowdfunding/index.php?";
        RequestParams params = new RequestParams(strUrl);
        params.addParameter("r", "account/saveaddress");
        // user_id is read from the static MyApplication.userId at the moment of submission.
        params.addParameter("user_id", MyApplication.userId);
        params.addParameter("receiver", nickName);
        params.addParameter("phone", mobile);
        params.addParameter("city", currAddress);
        params.addParameter("address", address);
        // Left out when the screen was opened without an id, which is how openAddressEditor opens
        // it for a new address.
        if (!TextUtils.isEmpty(this.receiveAddressId)) {
            params.addParameter("receive_address_id", this.receiveAddressId);
        }
        ApiRequest<AddressBean> request = new ApiRequest<>(this, AddressBean.class);
        // get passes the request through toServer, so the fixed URL above is redirected when
        // crowdfunding.server is set.
        request.get(params,  new AddAddressCallback(this, request));
    }
}
