/*
 * Fills the order form's receiver section from the user's saved address list. Error, cancel and
 * finish events go to the ApiRequest. On success the raw reply is cached in PreferenceStore, and
 * the first address replaces the add-address prompt.
 */
package com.health.crowdfunding.ui;

import android.view.View;

import com.health.crowdfunding.bean.AddressListBean;
import com.health.crowdfunding.network.ApiRequest;
import com.health.crowdfunding.user.PreferenceStore;

import java.util.ArrayList;

import org.xutils.common.Callback;

class AddressListCallback2 implements Callback.CommonCallback<String> {

    final SubmitOrderActivity activity;
    final ApiRequest request;

    AddressListCallback2(SubmitOrderActivity activity, ApiRequest request) {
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
        AddressListBean addressListBean = (AddressListBean) request.parseResult(result);
        if (addressListBean.data == null)
            return;
        // A missing or empty list leaves the add-address layout showing and caches nothing, so an
        // empty reply never overwrites a cached list.
        if (addressListBean.data.addresses == null || addressListBean.data.addresses.size() <= 0)
            return;
        PreferenceStore.saveAddressList(activity, result);
        ArrayList<AddressListBean.Address> addresses = addressListBean.data.addresses;
        // Only the first entry is used. Its id becomes the activity's addressId, so an order
        // submitted next goes to that address.
        AddressListBean.Address address = addresses.get(0);
        activity.addressAddLayout.setVisibility(View.GONE);
        activity.addressDetailLayout.setVisibility(View.VISIBLE);
        activity.addressId = address.receive_address_id;
        activity.receiverNameText.setText(address.receiver);
        activity.receiverMobileText.setText(address.phone);
        // The address line shows only the entry's city field.
        activity.receiverAddressText.setText(address.city);
    }
}
