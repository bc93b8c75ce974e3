/*
 * Opens OrderDetailActivity for the tapped row, passing the order_id of the entry at the same
 * index in OrderListFragment.orders, the list the adapter displays.
 */
package com.health.crowdfunding.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.health.crowdfunding.bean.OrderManagerBean;
import com.health.crowdfunding.ui.OrderDetailActivity;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final OrderListFragment fragment;
    OrderItemClickListener(OrderListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The lookup relies on the adapter showing orders in list order, one row per entry.
        OrderManagerBean.Order model = fragment.orders.get(position);
        Intent intent = new Intent(fragment.getActivity(), OrderDetailActivity.class);
        intent.putExtra("orderId", model.order_id);
        fragment.startActivity(intent);
    }
}
