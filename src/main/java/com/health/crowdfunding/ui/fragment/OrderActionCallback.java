/*
 * Reports the result of one order action (cancel, remind or confirm receipt) posted by
 * OrderListFragment. The reply is parsed into a BaseBean, and a toast shows actionLabel followed
 * by a success or failure suffix. On success the fragment's order list is also reloaded from page
 * 1. Error, cancel and loading dismissal go back to the ApiRequest that sent the action.
 */
package com.health.crowdfunding.ui.fragment;

import com.health.crowdfunding.bean.BaseBean;
import com.health.crowdfunding.network.ApiRequest;
import com.caltavia.library.util.UiUtils;

import org.xutils.common.Callback;

class OrderActionCallback implements Callback.CommonCallback<String> {

    final OrderListFragment fragment;
    final ApiRequest request;
    final String actionLabel;

    OrderActionCallback(OrderListFragment fragment, ApiRequest request, String actionLabel){
        this.fragment = fragment;
        this.request = request;
        this.actionLabel = actionLabel;
    }

    @Override
    public void onSuccess(String result) {
        BaseBean baseBean = request.parseResult(result);

        String hintText = actionLabel;
        // Only a result code of 200 counts as success; any other code shows the failure text and
        // leaves the list as it is.
        if (baseBean.result==200) {
            hintText = actionLabel + "成功";
            fragment.loadOrders(true);
        }else{
            hintText = actionLabel + "失败";
        }
        UiUtils.showToast(fragment.getActivity(), hintText);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        request.onError(ex, isOnCallback);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        request.onCancelled(cex);
    }

    @Override
    public void onFinished() {
        request.dismissLoading();
    }
}
