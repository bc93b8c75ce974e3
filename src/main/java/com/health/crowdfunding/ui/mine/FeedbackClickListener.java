/*
 * Checks the feedback form before it is submitted. The content field is checked first and then the
 * contact field, and the first empty one ends the click with its own toast.
 */
package com.health.crowdfunding.ui.mine;

import android.text.TextUtils;
import android.view.View;

import com.caltavia.library.util.UiUtils;

class FeedbackClickListener implements View.OnClickListener {

    final FeedbackActivity activity;

    FeedbackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        String content = activity.contentText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            UiUtils.showToast(activity, "请输入您的意见");
            return;
        }

        String mobile = activity.mobileText.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            UiUtils.showToast(activity, "请输入手机号或QQ号，以便感谢您");
            return;
        }

        // Both fields are non-empty here, and no format check is made on the contact value.
        activity.submitFeedback(content, mobile);
    }
}
