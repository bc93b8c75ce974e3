/*
 * Populates OrderDetailActivity from the order-detail reply. Error, cancel and finish events go to
 * the ApiRequest. On success, once both data and its detail exist, each view gets its order field
 * and the timestamp is converted from seconds to milliseconds before formatting. The project id is
 * stored and the project button is shown last.
 */
package com.health.crowdfunding.ui;

import android.text.TextUtils;
import android.view.View;

import com.health.crowdfunding.R;
import com.health.crowdfunding.bean.OrderDetailBean;
import com.health.crowdfunding.network.ApiRequest;
import com.caltavia.library.util.DateUtils;
import com.caltavia.library.util.StringUtils;

import org.xutils.common.Callback;
import org.xutils.x;

class OrderDetailCallback implements Callback.CommonCallback<String> {

    final OrderDetailActivity activity;
    final ApiRequest request;

    OrderDetailCallback(OrderDetailActivity activity, ApiRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
        request.onCancelled(e);
    }

    @Override
    public void onError(Throwable e, boolean isOnCallback) {
        request.onError(e, isOnCallback);
    }

    @Override
    public void onFinished() {
        request.dismissLoading();
    }

    @Override
    public void onSuccess(String result) {
        OrderDetailBean orderDetailBean = (OrderDetailBean) request.parseResult(result);
        if (orderDetailBean.data == null)
            return;
        // If either level is null, every view stays untouched, including the hidden rightView.
        if (orderDetailBean.data.detail == null)
            return;
        OrderDetailBean.Order order = orderDetailBean.data.detail;
        activity.receiverNameView.setText(order.receiver_name);
        activity.receiverMobileView.setText(order.receiver_phone);
        activity.receiverAddressView.setText(order.receiver_address);
        // The pay-method and return-time rows have no field in the reply and always show "--".
        activity.payView.setText("--");
        activity.paySumView.setText(order.amount);
        activity.amountView.setText(order.buy_num);
        activity.returnContentView.setText(order.product_return);
        activity.returnTimeView.setText("--");
        // The order number, time and remark below are formatted through string resources. The time
        // multiplies by 1000L as a long, so for example "90" becomes 90000 ms without int overflow
        // for large second counts.
        activity.userNameView.setText(order.create_user_name);
        // 订单编号
        activity.orderNumView.setText(activity.getString(R.string.health_order_number, order.order_id));
        // invest_time is in seconds
        activity.orderTimeView.setText(activity.getString(R.string.health_order_time, DateUtils.formatTime(StringUtils.parseLong(order.invest_time) * 1000L, "yyyy-MM-dd HH:mm")));
        // 订单备注 如果没有就填写“无”
        activity.remarkView.setText(activity.getString(R.string.health_remark, TextUtils.isEmpty(order.remark) ? "无" : order.remark));
        // The creator's icon URL is bound into the header image by the xUtils image loader.
        x.image().bind(activity.headerImageView, order.create_user_icon);
        // The button that opens the project is shown only once a detail has loaded.
        activity.projectId = order.project_id;
        // projectId is assigned before the button becomes visible, so a tap never reads an id from
        // before this detail.
        activity.rightView.setVisibility(View.VISIBLE);
    }
}
