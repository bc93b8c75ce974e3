/*
 * Network callback for the user authentication submission. The server's message is toasted for
 * every parsed response, and only a 200 result closes the screen through onBackPressed.
 * Cancellation and errors go to the shared request handler, and the loading indicator is dismissed
 * when the request finishes.
 */
package com.health.crowdfunding.ui.mine;

import com.health.crowdfunding.bean.BaseBean;
import com.health.crowdfunding.network.ApiRequest;
import com.caltavia.library.util.UiUtils;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class UserAuthCallback implements Callback.CommonCallback<String> {

    final UserAuthActivity activity;
    final ApiRequest requestHandler;

    UserAuthCallback(UserAuthActivity activity, ApiRequest requestHandler) {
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

    @Override
    public void onSuccess(String result) {
        BaseBean data = requestHandler.parseResult(result);
        // Shown before the result check, so the user sees the message even when the screen stays
        // open.
        UiUtils.showToast(activity, data.resultDesc);
        if (data.result == 200) {
            activity.onBackPressed();
        }
    }
}
