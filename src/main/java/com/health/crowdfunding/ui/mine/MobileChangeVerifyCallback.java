/*
 * Network callback that checks the SMS code during a phone-number change. A 200 response with data
 * calls the activity's onMobileChanged unless is_verify is "0", which shows a wrong-code toast
 * instead. A 200 response without data, and any other result code, show the server message.
 * Cancellation and errors go to the shared request handler, and the loading indicator is dismissed
 * when the request finishes.
 */
package com.health.crowdfunding.ui.mine;

import com.health.crowdfunding.bean.CheckVerifyBean;
import com.health.crowdfunding.network.ApiRequest;
import com.caltavia.library.util.UiUtils;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class MobileChangeVerifyCallback implements Callback.CommonCallback<String> {

    final MobileChangeActivity activity;
    final ApiRequest requestHandler;

    MobileChangeVerifyCallback(MobileChangeActivity activity, ApiRequest requestHandler) {
        this.activity = activity;
        this.requestHandler = requestHandler;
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
        CheckVerifyBean bean = (CheckVerifyBean) requestHandler.parseResult(result);
        if (200 == bean.result) {
            if (bean.data == null) {
                UiUtils.showToast(activity, bean.resultDesc);
            } else {
                String is_verify = bean.data.is_verify;
                // Only the exact string "0" counts as a rejection; any other value, including
                // null, goes on.
                if ("0".equals(is_verify)) {
                    UiUtils.showToast(activity, "验证码输入有误");
                } else {
                    activity.onMobileChanged();
                }
            }
        } else {
            UiUtils.showToast(activity, bean.resultDesc);
        }
    }
}
