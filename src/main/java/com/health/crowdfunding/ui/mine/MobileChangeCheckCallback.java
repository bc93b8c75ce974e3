/*
 * Network callback that checks whether a new phone number is already registered before an SMS code
 * is requested. On a 200 response an is_exist value of "1" is rejected with a toast; any other
 * value starts the countdown on the resend button and asks the SMS SDK for a code. A non-200
 * response shows the server message. Cancellation and errors go to the shared request handler.
 */
package com.health.crowdfunding.ui.mine;

import cn.smssdk.SMSSDK;

import com.health.crowdfunding.bean.CheckMobileBean;
import com.health.crowdfunding.network.ApiRequest;
import com.caltavia.library.util.UiUtils;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class MobileChangeCheckCallback implements Callback.CommonCallback<String> {

    final MobileChangeActivity activity;
    final ApiRequest requestHandler;
    final String phone;

    MobileChangeCheckCallback(MobileChangeActivity activity, ApiRequest requestHandler, String phone) {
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
            String is_exist = bean.data.is_exist;
            if ("1".equals(is_exist)) {
                UiUtils.showToast(activity, "您输入的手机号码已存在");
            } else {
                activity.startCountdown(activity.timerButton);
                // "86" is passed as the country code, and the result of the send is not reported
                // to this callback.
                SMSSDK.getVerificationCode("86", phone);
            }
        } else {
            UiUtils.showToast(activity, bean.resultDesc);
        }
    }
}
