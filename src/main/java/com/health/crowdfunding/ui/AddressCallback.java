/*
 * Handles the server's reply to saving a receive address during order submission. Error, cancel
 * and finish events go to the ApiRequest. A successful reply stores the returned address id on
 * SubmitOrderActivity and then starts the investment submission.
 */
package com.health.crowdfunding.ui;

import com.health.crowdfunding.bean.AddressBean;
import com.health.crowdfunding.network.ApiRequest;
import com.caltavia.library.util.UiUtils;

import org.xutils.common.Callback;

class AddressCallback implements Callback.CommonCallback<String> {

    final SubmitOrderActivity activity;
    final ApiRequest request;

    AddressCallback(SubmitOrderActivity activity, ApiRequest request) {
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
        AddressBean addressBean = (AddressBean) request.parseResult(result);
        // Both a 200 result and a data object are needed. Otherwise the server's resultDesc is
        // toasted and submitInvest is not called, so no investment is submitted from this reply.
        if (addressBean.result == 200 && addressBean.data != null) {
            // The id is stored before submitInvest runs, so that call sees the new address.
            activity.addressId = addressBean.data.receive_address_id;
            activity.submitInvest();
        } else {
            UiUtils.showToast(activity, addressBean.resultDesc);
        }
    }
}
