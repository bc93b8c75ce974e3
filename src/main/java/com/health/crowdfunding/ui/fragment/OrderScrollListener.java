/*
 * Triggers load-more on the order list when the last row is visible and hasMore is set. Since
 * loadOrders clears hasMore at once, further scroll events wait until the next full page sets it
 * again.
 */
package com.health.crowdfunding.ui.fragment;

import android.widget.AbsListView;

class OrderScrollListener implements AbsListView.OnScrollListener {

    final OrderListFragment fragment;

    OrderScrollListener(OrderListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (firstVisibleItem + visibleItemCount == totalItemCount) {

            if (fragment.hasMore) {
                // load more.
                fragment.loadOrders(false);
            }
        }
    }
}
