/*
 * Counts down activity.countdown once per second through the activity's handler, showing the
 * remaining seconds on timerButton until the count drops below zero.
 */
package com.health.crowdfunding.ui.mine;

import android.text.Html;

import com.health.crowdfunding.R;

class VerifyCodeCountdown implements Runnable {
    final RegisterActivity activity;

    VerifyCodeCountdown(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdown--;
        // Starting from 3, the button shows 2, 1, 0. The fourth run reaches -1, re-enables the
        // button and stops reposting.
        if (activity.countdown < 0) {
            activity.timerButton.setEnabled(true);
            activity.timerButton.setText(R.string.reg_verifycode_timer_restart);
            activity.handler.removeCallbacks(this);
        } else {
            activity.timerButton.setText(Html.fromHtml(activity.getString(R.string.verify_code_time,
                    activity.countdown)));
            activity.handler.postDelayed(this, 1000);
        }
    }
}
