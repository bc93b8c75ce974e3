/*
 * Runnable that makes SplashActivity move on by calling its startNextActivity.
 */
package com.health.crowdfunding.ui;

class SplashRunnable implements Runnable {

    final SplashActivity activity;

    SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startNextActivity();
    }
}
