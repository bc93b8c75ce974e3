/*
 * Swipe-to-refresh on the order list reloads from page 1, replacing the shown orders once the
 * reply arrives.
 */
package com.health.crowdfunding.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class OrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final OrderListFragment fragment;

    OrderRefreshListener(OrderListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadOrders(true);
    }
}
