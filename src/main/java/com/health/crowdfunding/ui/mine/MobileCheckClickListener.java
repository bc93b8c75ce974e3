/*
 * Checks the typed phone number before the existence check. An empty field and a value that
 * StringUtils.isPhoneNumber rejects each end the click with their own resource-string toast.
 */
package com.health.crowdfunding.ui.mine;

import android.text.TextUtils;
import android.view.View;

import com.health.crowdfunding.R;
import com.caltavia.library.util.StringUtils;
import com.caltavia.library.util.UiUtils;

class MobileCheckClickListener implements View.OnClickListener {

    final MobileCheckActivity activity;

    MobileCheckClickListener(MobileCheckActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        String mobile = activity.mobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            UiUtils.showToast(activity, activity.getString(R.string.mobile_no_tip));
            return;
        }

        if (!StringUtils.isPhoneNumber(mobile)) {
            UiUtils.showToast(activity, activity.getString(R.string.mobile_tip));
            return;
        }

        // Only reached with a non-empty value that passed the phone-number check.
        activity.checkMobile();
    }
}
