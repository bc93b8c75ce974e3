/*
 * Starts loading the next returns page when the list is scrolled to its end and the fragment
 * reports that more pages exist.
 */
package com.health.crowdfunding.ui.fragment;

import android.widget.AbsListView;

class ProjectReturnScrollListener implements AbsListView.OnScrollListener {

    final ProjectReturnFragment fragment;

    ProjectReturnScrollListener(ProjectReturnFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last item is visible, for example first 10 + visible 5 = total 15.
        // loadProducts clears hasMore, so this triggers at most one request per page.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (fragment.hasMore) {
                fragment.loadProducts(false);
            }
        }
    }
}
