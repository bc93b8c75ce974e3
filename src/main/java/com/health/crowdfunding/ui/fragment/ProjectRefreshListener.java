/*
 * Swipe-to-refresh on the home screen calls HomeFragment.refreshAll instead of reloading only the
 * project list.
 */
package com.health.crowdfunding.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class ProjectRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final HomeFragment fragment;

    ProjectRefreshListener(HomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshAll();
    }
}
