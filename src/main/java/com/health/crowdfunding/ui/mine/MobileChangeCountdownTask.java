/*
 * One tick of the resend countdown, which reposts itself on the activity's timer handler every
 * 1000 ms. Each run decrements the shared counter and then shows the seconds left. Once the
 * counter drops below zero, for example from 0 to -1, it re-enables the button, shows the restart
 * text and removes itself.
 */
package com.health.crowdfunding.ui.mine;

import android.text.Html;

import com.health.crowdfunding.R;

class MobileChangeCountdownTask implements Runnable {

    final MobileChangeActivity activity;

    MobileChangeCountdownTask(MobileChangeActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        activity.countdown--;
        if (activity.countdown < 0) {
            activity.timerButton.setEnabled(true);
            activity.timerButton.setText(R.string.reg_verifycode_timer_restart);
            activity.timerHandler.removeCallbacks(this);
        }
        else {
            activity.timerButton.setText(Html.fromHtml(activity.getString(R.string.verify_code_time, activity.countdown)));
            activity.timerHandler.postDelayed(this, 1000);
        }
    }
}
