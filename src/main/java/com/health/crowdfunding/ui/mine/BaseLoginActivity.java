/*
 * Holds the login request and the navigation after login that LoginActivity and RegisterActivity
 * share. login sends the credentials with a LoginCallback, and onLoginSuccess sends the user back
 * to the caller.
 */
package com.health.crowdfunding.ui.mine;

import android.content.Intent;

import com.health.crowdfunding.bean.LoginBean;
import com.health.crowdfunding.network.ApiRequest;
import com.health.crowdfunding.ui.BaseActivity;

import org.xutils.http.RequestParams;

/**
 * 登录: sends the login and, once it succeeds, returns to the screen named by the "flagTo" extra
 * on the tab in "tabPosition".
 */
public abstract class BaseLoginActivity extends BaseActivity {

    void login(String mobile, String password) {
        showLoading();
        RequestParams params = new RequestParams("http://203.0.113.10/crowdfunding/index.php?");
        params.addParameter("r", "account/login");
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("password", password);
        ApiRequest<LoginBean> request = new ApiRequest<>(this, LoginBean.class);
        // LoginCallback receives the password as well as the request that parses the LoginBean
        // reply.
        request.get(params, new LoginCallback(this, request, password));
    }

    void onLoginSuccess() {
        String flagTo = getIntent().getStringExtra("flagTo");
        if (flagTo != null) {
            Intent intent = new Intent();
            intent.setClassName(this, flagTo);
            // CLEAR_TOP with SINGLE_TOP brings a running instance of the target forward and
            // removes the screens above it, rather than stacking a new copy. tabPosition is -1
            // when the extra is missing.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("tabPosition", getIntent().getIntExtra("tabPosition", -1));
            startActivity(intent);
        }
        // Finishes in every case, so without flagTo the user lands back on the screen below.
        finish();
    }
}
