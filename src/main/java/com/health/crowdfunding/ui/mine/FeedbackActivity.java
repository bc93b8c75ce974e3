/*
 * Feedback form with two text fields and a submit text wired to FeedbackClickListener.
 * submitFeedback posts the content, the contact number and the current user id to
 * commonlib/feedback. FeedbackSubmitCallback handles the reply, which is parsed as MyInfoBean.
 */
package com.health.crowdfunding.ui.mine;

import android.os.Bundle;
import android.widget.EditText;

import com.health.crowdfunding.MyApplication;
import com.health.crowdfunding.R;
import com.health.crowdfunding.bean.MyInfoBean;
import com.health.crowdfunding.network.ApiRequest;
import com.health.crowdfunding.ui.BaseActivity;

import org.xutils.http.RequestParams;

/**
 * 意见反馈: the user's opinion and a mobile or QQ number to thank them on.
 */
public class FeedbackActivity extends BaseActivity {
    EditText contentText;
    EditText mobileText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setupActionBar(true, "意见反馈");
        contentText = (EditText) findViewById(R.id.contentText);
        mobileText = (EditText) findViewById(R.id.mobileText);
        addRightText("提交").setOnClickListener(new FeedbackClickListener(this));
    }

    /**
     * Both strings are sent exactly as passed in, and the loading indicator goes up before the
     * request is built, so it covers the whole call.
     */
    void submitFeedback(String content, String mobile) {
        showLoading();
        RequestParams params = new RequestParams("http://203.0.113.10/crowdfunding/index.php?");
        params.addParameter("r", "commonlib/feedback");
        params.addBodyParameter("user_id", MyApplication.userId);
        params.addBodyParameter("content", content);
        params.addBodyParameter("mobile", mobile);
        ApiRequest<MyInfoBean> request = new ApiRequest<>(this, MyInfoBean.class);
        request.get(params, new FeedbackSubmitCallback(this, request));
    }
}
