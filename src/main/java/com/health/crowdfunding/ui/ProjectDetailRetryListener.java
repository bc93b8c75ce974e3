package com.health.crowdfunding.ui;

import com.caltavia.library.widget.RetryListener;

/**
 * Called as the sticky layout scrolls: fades the toolbar in as the header scrolls away.
 */
class ProjectDetailRetryListener implements RetryListener {

    final ProjectDetailActivity activity;

    ProjectDetailRetryListener(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.updateTitleAlpha();
    }
}
