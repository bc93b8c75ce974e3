/*
 * Second step of changing the account mobile, reusing the register layout with its password row
 * hidden. The timer button asks account/checkmobile about the number and passes it to
 * MobileChangeCheckCallback. The submit text sends the typed code to account/changemobile.
 * startCountdown sets countdown to 60 and posts MobileChangeCountdownTask on timerHandler.
 * smsHandler receives SMSSDK events from onCreate until onDestroy unregisters it. When the change
 * is accepted, onMobileChanged stores the number and closes the screen.
 */
package com.health.crowdfunding.ui.mine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.health.crowdfunding.MyApplication;
import com.health.crowdfunding.R;
import com.health.crowdfunding.bean.CheckMobileBean;
import com.health.crowdfunding.bean.CheckVerifyBean;
import com.health.crowdfunding.bean.ZUserInfo;
import com.health.crowdfunding.network.ApiRequest;
import com.health.crowdfunding.ui.BaseActivity;
import com.health.crowdfunding.user.PreferenceStore;

import org.xutils.http.RequestParams;

import cn.smssdk.SMSSDK;

/**
 * 更换手机号, second step: an SMS code goes to the new mobile ("mobile" extra) and the server
 * verifies it and changes the account's mobile.
 */
public class MobileChangeActivity extends BaseActivity implements View.OnClickListener {
    TextView timerButton;
    int countdown;
    Handler timerHandler;
    private EditText mobileEdit;
    private EditText codeEdit;
    private MobileChangeSmsHandler smsHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setupActionBar(true, "更换手机号");
        findViewById(R.id.passwordLayout).setVisibility(View.GONE);
        mobileEdit = (EditText) findViewById(R.id.mobileEdit);
        mobileEdit.setText(getIntent().getStringExtra("mobile"));
        codeEdit = (EditText) findViewById(R.id.codeEdit);
        timerButton = (TextView) findViewById(R.id.timerButton);
        timerButton.setOnClickListener(this);
        findViewById(R.id.submitText).setOnClickListener(this);
        timerHandler = new MobileChangeEventHandler(this);
        smsHandler = new MobileChangeSmsHandler(this);
        SMSSDK.registerEventHandler(smsHandler);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so SMSSDK stops delivering events to a handler
        // bound to a destroyed screen.
        SMSSDK.unregisterEventHandler(smsHandler);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Loading is shown for both buttons, and the number gets no local format check here; the
        // server replies decide the outcome.
        showLoading();
        // Both requests share this base with the trimmed mobile in the body; each branch adds only
        // its route and any extra fields.
        String mobile = mobileEdit.getText().toString().trim();
        RequestParams params = new RequestParams("http://203.0.113.10/crowdfunding/index.php?");
        params.addBodyParameter("mobile", mobile);
        if (v.getId() == R.id.timerButton) {
            params.addParameter("r", "account/checkmobile");
            ApiRequest<CheckMobileBean> request = new ApiRequest<>(this, CheckMobileBean.class);
            request.get(params, new MobileChangeCheckCallback(this, request, mobile));
        } else {
            params.addParameter("r", "account/changemobile");
            // Changing the number also needs the user id and the trimmed code, and the reply is
            // parsed as CheckVerifyBean.
            params.addBodyParameter("user_id", MyApplication.userId);
            params.addBodyParameter("code", codeEdit.getText().toString().trim());
            ApiRequest<CheckVerifyBean> request = new ApiRequest<>(this, CheckVerifyBean.class);
            request.get(params, new MobileChangeVerifyCallback(this, request));
        }
    }

    void startCountdown(TextView button) {
        button.setEnabled(false);
        // countdown is reset to 60 before the task is posted, so each new code request starts the
        // timer from the top.
        countdown = 60;
        timerHandler.post(new MobileChangeCountdownTask(this));
    }

    /** The server verified the code and changed the mobile: keeps it and goes back. */
    void onMobileChanged() {
        ZUserInfo info = PreferenceStore.getUserInfo(this);
        // The number comes from the edit field, not the server reply, so it is whatever the field
        // holds when this runs.
        info.mobile = mobileEdit.getText().toString().trim();
        PreferenceStore.saveUserInfo(this, info);
        finish();
    }
}
