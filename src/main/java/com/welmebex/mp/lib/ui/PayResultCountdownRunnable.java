/*
 * Ticks the result screen countdown once a second. Each run decrements owner.countdown and shows
 * it; once the count drops below zero, the run closes the popup and queries the order instead of
 * reposting.
 */
package com.welmebex.mp.lib.ui;

final class PayResultCountdownRunnable implements Runnable {
    final PEPayResultUI owner;

    PayResultCountdownRunnable(PEPayResultUI owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.countdown = owner.countdown - 1;
        // Starting from 3, the runs show 2, 1 and 0, and the fourth run queries.
        if (owner.countdown < 0) {
            owner.popupWindow.dismiss();
            owner.queryOrder();
            return;
        }
        owner.timerText.setText("" + owner.countdown);
        owner.timerHandler.postDelayed(this, 1000);
    }
}
