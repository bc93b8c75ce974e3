/*
 * Network callback for the phone-number existence check on the register screen. A 200 response
 * with data passes the is_exist flag and the checked number to the activity's handleCodeResult. A
 * 200 response without data, and any other code, show the server message. Cancellation and errors
 * go to the shared request handler, and the loading indicator is dismissed when the request
 * finishes.
 */
package com.health.crowdfunding.ui.mine;

import com.health.crowdfunding.bean.CheckMobileBean;
import com.health.crowdfunding.network.ApiRequest;
import com.caltavia.library.util.UiUtils;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class RegisterCheckCallback implements Callback.CommonCallback<String> {

    final RegisterActivity activity;
    final ApiRequest requestHandler;
    /**
     * The number the check was made for, which is passed back unchanged with the result.
     */
    final String phone;

    RegisterCheckCallback(RegisterActivity activity, ApiRequest requestHandler, String phone) {
        this.activity = activity;
        this.requestHandler = requestHandler;
        this.phone = phone;
    }

    @Override
    public void onCancelled(CancelledException e) {
        requestHandler.onCancelled(e);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        requestHandler.onError(ex, isOnCallback);
    }

    @Override
    public void onFinished() {
        requestHandler.dismissLoading();
    }

    @Override public void onSuccess(String result) {
        CheckMobileBean bean = (CheckMobileBean) requestHandler.parseResult(result);
        if (200 == bean.result) {
            CheckMobileBean data = bean.data;
            if (data != null) {
                String is_exist = data.is_exist;
                activity.handleCodeResult(is_exist, phone);
            } else {
                UiUtils.showToast(activity, bean.resultDesc);
            }
        } else {
            UiUtils.showToast(activity, bean.resultDesc);
        }
    }
}
