/*
 * Login form built on BaseLoginActivity. The login text checks the two inputs and calls login,
 * while the register and forgot-password texts open RegisterActivity in the matching mode.
 */
package com.health.crowdfunding.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.caltavia.library.util.UiUtils;
import com.health.crowdfunding.R;

public class LoginActivity extends BaseLoginActivity implements View.OnClickListener {
    private EditText mobileEdit;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setupActionBar(true, "登录");
        mobileEdit = (EditText) findViewById(R.id.mobileEdit);
        passwordEdit = (EditText) findViewById(R.id.passwordEdit);
        findViewById(R.id.loginText).setOnClickListener(this);
        findViewById(R.id.registerText).setOnClickListener(this);
        findViewById(R.id.forgetText).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.loginText) {
            // register or reset, then log in and return where this login was asked from
            Intent intent = new Intent(getIntent()).setClass(this, RegisterActivity.class);
            // reset is true only for the forgot-password text; the register text passes false.
            startActivity(intent.putExtra("reset", v.getId() == R.id.forgetText));
            return;
        }
        // The mobile is trimmed but the password is kept as typed, so spaces count in the
        // password. An empty mobile is reported before an empty password.
        String mobile = mobileEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            UiUtils.showToast(this, getString(R.string.mobile_no_tip));
        } else if (TextUtils.isEmpty(password)) {
            UiUtils.showToast(this, "请输入密码");
        } else {
            login(mobile, password);
        }
    }
}
