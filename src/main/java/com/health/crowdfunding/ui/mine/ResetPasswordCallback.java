/*
 * Network callback for a password reset started from the register screen. A 200 result shows a
 * reset-success toast and logs in at once with the mobile number and new password; any other code
 * shows the server message. Cancellation and errors go to the shared request handler, and the
 * loading indicator is dismissed when the request finishes.
 */
package com.health.crowdfunding.ui.mine;

import com.health.crowdfunding.bean.BaseBean;
import com.health.crowdfunding.network.ApiRequest;
import com.caltavia.library.util.UiUtils;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class ResetPasswordCallback implements Callback.CommonCallback<String> {

    final RegisterActivity activity;
    final ApiRequest requestHandler;
    final String mobile;
    /**
     * The password that was just set, reused for the automatic login after a 200 result.
     */
    final String password;

    ResetPasswordCallback(RegisterActivity activity, ApiRequest requestHandler, String mobile, String password) {
        this.activity = activity;
        this.requestHandler = requestHandler;
        this.mobile = mobile;
        this.password = password;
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
        BaseBean bean = requestHandler.parseResult(result);
        if (200 == bean.result) {
            UiUtils.showToast(activity, "重置成功!");
            activity.login(mobile, password);
        }
        else {
            UiUtils.showToast(activity, bean.resultDesc);
        }
    }
}
