package com.welmebex.mp.lib.ui;

/**
 * Counts down once per second, posting itself again until remainingSeconds goes below zero.
 */
final class CountdownRunnable implements Runnable {
    final CardNoInputUI owner;

    CountdownRunnable(CardNoInputUI owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.remainingSeconds = owner.remainingSeconds - 1;
        // Starting from 600, the last repost happens at 0, so the count ends at -1.
        if (owner.remainingSeconds >= 0) {
            owner.uiHandler.postDelayed(this, 1000);
        }
    }
}
