/*
 * Applies one page of the order list reply to OrderListFragment. The server timestamp is kept for
 * later payments, a refresh empties the shared orders list first, the page is appended, and
 * hasMore is set when the page is full. Every outcome ends in updateEmptyState, so the spinner
 * stops and the empty view matches the list.
 */
package com.health.crowdfunding.ui.fragment;

import com.health.crowdfunding.bean.OrderManagerBean;
import com.health.crowdfunding.network.ApiRequest;

import java.util.ArrayList;

import org.xutils.common.Callback;

class OrderListCallback implements Callback.CommonCallback<String> {

    final OrderListFragment fragment;
    final ApiRequest request;
    final boolean refresh;

    OrderListCallback(OrderListFragment fragment, ApiRequest request, boolean refresh){
        this.fragment = fragment;
        this.request = request;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String result) {

        OrderManagerBean bean = (OrderManagerBean) request.parseResult(result);
        if (bean.data != null) {
            fragment.timestamp = bean.data.timestamp;

            ArrayList<OrderManagerBean.Order> list = bean.data.orders;
            // Clearing happens even when the page is empty, so a refresh with no orders leaves the
            // list empty and shows the empty view.
            if (refresh) {
                fragment.orders.clear();
            }
            if (list != null && list.size() > 0) {

                // 15 is the count loadOrders asks for. A full page of 15 sets hasMore, while a
                // page of 9 leaves it false, the value loadOrders set before sending the request.
                if (list.size() >= 15) {
                    fragment.hasMore  = true;
                }

                fragment.orders.addAll(list);
            }
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.updateEmptyState();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        request.onError(ex, isOnCallback);
        fragment.updateEmptyState();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        request.onCancelled(cex);
        fragment.updateEmptyState();
    }

    @Override
    public void onFinished() {
        request.dismissLoading();
        fragment.updateEmptyState();
    }
}
