/*
 * Register and reset-password flow on BaseLoginActivity. Each tap first checks the mobile format.
 * The timer button then asks account/checkmobile and passes the reply to RegisterCheckCallback.
 * handleCodeResult takes the registered flag and the number, starts the countdown and asks SMSSDK
 * for a code. The submit text checks the password and hands the code to SMSSDK. submit posts
 * account/register or account/resetpassword. reset is read once in onCreate and picks the title,
 * the expected registration state, the route and the callback.
 */
package com.health.crowdfunding.ui.mine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caltavia.library.util.StringUtils;
import com.caltavia.library.util.UiUtils;
import com.health.crowdfunding.R;
import com.health.crowdfunding.bean.BaseBean;
import com.health.crowdfunding.bean.CheckMobileBean;
import com.health.crowdfunding.network.ApiRequest;

import org.xutils.http.RequestParams;

import cn.smssdk.SMSSDK;

/**
 * 注册, or 找回密码 when the "reset" extra is true: the mobile is checked, an SMS code is sent and
 * verified, then the account is registered (or its password reset) and the user logged in.
 */
public class RegisterActivity extends BaseLoginActivity implements View.OnClickListener {
    Handler handler;
    int countdown;
    TextView timerButton;
    private EditText mobileEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private boolean reset;
    private RegisterSmsHandler smsHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        reset = getIntent().getBooleanExtra("reset", false);
        setupActionBar(true, reset ? "找回密码" : "注册");
        mobileEdit = (EditText) findViewById(R.id.mobileEdit);
        codeEdit = (EditText) findViewById(R.id.codeEdit);
        passwordEdit = (EditText) findViewById(R.id.passwordEdit);
        timerButton = (TextView) findViewById(R.id.timerButton);
        timerButton.setOnClickListener(this);
        findViewById(R.id.submitText).setOnClickListener(this);
        handler = new RegisterEventHandler(this);
        smsHandler = new RegisterSmsHandler(this);
        SMSSDK.registerEventHandler(smsHandler);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so SMSSDK stops delivering events to this
        // screen.
        SMSSDK.unregisterEventHandler(smsHandler);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        String mobile = mobileEdit.getText().toString().trim();
        // The format check runs before either button's action, so a badly formed number never
        // reaches the server or SMSSDK.
        if (!StringUtils.isPhoneNumber(mobile)) {
            UiUtils.showToast(this, getString(R.string.mobile_tip));
        } else if (v.getId() == R.id.timerButton) {
            showLoading();
            RequestParams params = new RequestParams("http://203.0.113.10/crowdfunding/index.php?");
            params.addParameter("r", "account/checkmobile");
            params.addBodyParameter("mobile", mobile);
            ApiRequest<CheckMobileBean> request = new ApiRequest<>(this, CheckMobileBean.class);
            request.get(params, new RegisterCheckCallback(this, request, mobile));
        } else if (!StringUtils.isValidPassword(passwordEdit.getText().toString())) {
            UiUtils.showToast(this, "请输入6-20位字母或数字的密码");
        } else {
            // Only hands the code to SMSSDK; the outcome comes back later as an SMSSDK event to
            // the registered smsHandler.
            SMSSDK.submitVerificationCode("86", mobile, codeEdit.getText().toString().trim());
        }
    }

    void handleCodeResult(String isExist, String phone) {
        // Register mode needs an unregistered number and reset mode a registered one. Example:
        // reset true with isExist "0" gives false != true, which is true, so the not-registered
        // toast shows. Any value but "1", null included, counts as not registered.
        if ("1".equals(isExist) != reset) {
            UiUtils.showToast(this, reset ? "您输入的手机号码未注册" : "您输入的手机号码已存在");
        } else {
            // countdown and the disabled button are set before VerifyCodeCountdown is posted, so
            // the posted task starts from 60. The SMS code is requested after that.
            countdown = 60;
            timerButton.setEnabled(false);
            handler.post(new VerifyCodeCountdown(this));
            SMSSDK.getVerificationCode("86", phone);
        }
    }

    /** The SMS code is verified: registers the account, or resets its password. */
    void submit() {
        showLoading();
        // Both fields are read again here, so any edit made after the code was sent is what goes
        // to the server.
        String mobile = mobileEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        RequestParams params = new RequestParams("http://203.0.113.10/crowdfunding/index.php?");
        params.addParameter("r", reset ? "account/resetpassword" : "account/register");
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("password", password);
        ApiRequest<BaseBean> request = new ApiRequest<>(this, BaseBean.class);
        // Both callbacks receive the same mobile and password; reset decides which one handles the
        // reply.
        request.get(params, reset ? new ResetPasswordCallback(this, request, mobile, password)
                : new RegisterCallback(this, request, mobile, password));
    }
}
