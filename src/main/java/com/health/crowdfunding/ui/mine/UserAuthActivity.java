/*
 * Real-name form. The submit text sends the trimmed name, the ID number and the current user id to
 * user/realnameauth, and UserAuthCallback handles the BaseBean reply.
 */
package com.health.crowdfunding.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.health.crowdfunding.MyApplication;
import com.health.crowdfunding.R;
import com.health.crowdfunding.bean.BaseBean;
import com.health.crowdfunding.network.ApiRequest;
import com.health.crowdfunding.ui.BaseActivity;

import org.xutils.http.RequestParams;

/**
 * 实名认证: sends the real name and ID card number.
 */
public class UserAuthActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameEdit;
    private EditText idCardEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_auth);
        setupActionBar(true, "实名认证");
        nameEdit = (EditText) findViewById(R.id.nameEdit);
        idCardEdit = (EditText) findViewById(R.id.idCardEdit);
        addRightText("提交").setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No local check runs first, so the fields are sent as typed apart from trimming. Each tap
        // starts a new request with loading shown.
        showLoading();
        RequestParams params = new RequestParams("http://203.0.113.10/crowdfunding/index.php?");
        params.addParameter("r", "user/realnameauth");
        params.addBodyParameter("user_id", MyApplication.userId);
        params.addBodyParameter("real_name", nameEdit.getText().toString().trim());
        params.addBodyParameter("id_card", idCardEdit.getText().toString().trim());
        ApiRequest<BaseBean> request = new ApiRequest<>(this, BaseBean.class);
        request.get(params, new UserAuthCallback(this, request));
    }
}
