/*
 * Requests the next project page once the last row of the home list is visible and
 * HomeFragment.hasMore is set. The same check runs on every scroll callback, so the flag's value
 * alone gates repeat requests.
 */
package com.health.crowdfunding.ui.fragment;

import android.widget.AbsListView;

class ProjectScrollListener implements AbsListView.OnScrollListener {

    final HomeFragment fragment;
    ProjectScrollListener(HomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if ((firstVisibleItem + visibleItemCount == totalItemCount) && fragment.hasMore) {
            // load more.
            fragment.loadProjects(false);
        }
    }
}
