/*
 * Edits the signature. The field starts with the signature kept in PreferenceStore, and the save
 * text hands off to DescSaveClickListener. updateUserInfo posts one field to user/updateinfo
 * together with the current user id. DescUpdateCallback receives the new value along with the
 * request that parses the MyInfoBean reply.
 */
package com.health.crowdfunding.ui.mine;

import android.os.Bundle;
import android.widget.EditText;

import com.health.crowdfunding.MyApplication;
import com.health.crowdfunding.R;
import com.health.crowdfunding.bean.MyInfoBean;
import com.health.crowdfunding.network.ApiRequest;
import com.health.crowdfunding.ui.BaseActivity;
import com.health.crowdfunding.user.PreferenceStore;

import org.xutils.http.RequestParams;

/**
 * 个性签名: edits the stored signature and saves it on the server.
 */
public class DescActivity extends BaseActivity {
    EditText inputText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desc);
        setupActionBar(true, "个性签名");
        inputText = (EditText) findViewById(R.id.inputText);
        inputText.setText(PreferenceStore.getUserInfo(this).signature);
        addRightText("保存").setOnClickListener(new DescSaveClickListener(this));
    }

    /**
     * key becomes the body field name exactly as given, so the caller alone decides which server
     * field changes. MyApplication.userId is read when the method is called, not when the screen
     * is created.
     */
    void updateUserInfo(String key, String value) {
        showLoading();
        RequestParams params = new RequestParams("http://203.0.113.10/crowdfunding/index.php?");
        params.addParameter("r", "user/updateinfo");
        params.addBodyParameter("user_id", MyApplication.userId);
        params.addBodyParameter(key, value);
        ApiRequest<MyInfoBean> request = new ApiRequest<>(this, MyInfoBean.class);
        request.get(params, new DescUpdateCallback(this, request, value));
    }
}
