/*
 * Handles the order-submission reply. A 200 result with data records the order id and starts
 * payment through SubmitOrderActivity.payOrder. In every other case a failure toast is shown.
 */
package com.health.crowdfunding.ui;

import com.health.crowdfunding.bean.SubmitOrderBean;
import com.health.crowdfunding.network.ApiRequest;
import com.caltavia.library.util.UiUtils;

import org.xutils.common.Callback;

class SubmitOrderCallback implements Callback.CommonCallback<String> {

    final SubmitOrderActivity activity;
    final ApiRequest request;

    SubmitOrderCallback(SubmitOrderActivity activity, ApiRequest request) {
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
        SubmitOrderBean submitOrderBean = (SubmitOrderBean) request.parseResult(result);
        String message = "失败";
        if (submitOrderBean.result == 200 && submitOrderBean.data != null) {
            SubmitOrderBean data = submitOrderBean.data;
            // orderCode is stored before payOrder, so SubmitOrderHandler can pass it to
            // OrderDetailActivity when payment completes.
            activity.orderCode = data.order_id;
            // Amount, item name and timestamp come from the reply. Buy count and unit price come
            // from the activity, and the count is sent as a string. The third argument is an empty
            // string.
            activity.payOrder(data.pay_amount, data.pay_item_name, "", String.valueOf(activity.buyCount), activity.unitPrice, data.timestamp);
            message = "";
        }
        UiUtils.showToast(activity, message);
    }
}
