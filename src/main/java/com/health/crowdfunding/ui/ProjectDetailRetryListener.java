package com.health.crowdfunding.ui;

import com.caltavia.library.widget.RetryListener;

/**
 * Retry from the error view simply runs the project detail load again.
 */
class ProjectDetailRetryListener implements RetryListener {

    final ProjectDetailActivity activity;

    ProjectDetailRetryListener(ProjectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadProjectDetail();
    }
}
