/*
 * Network callback for a feedback submission. Cancellation and errors go to the shared request
 * handler, an error also shows a failure toast, and the loading indicator is dismissed when the
 * request finishes.
 */
package com.health.crowdfunding.ui.mine;

import com.health.crowdfunding.bean.MyInfoBean;
import com.health.crowdfunding.network.ApiRequest;
import com.caltavia.library.util.UiUtils;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class FeedbackSubmitCallback implements Callback.CommonCallback<String> {

    final FeedbackActivity activity;
    final ApiRequest requestHandler;

    FeedbackSubmitCallback(FeedbackActivity activity, ApiRequest requestHandler) {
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
        UiUtils.showToast(activity, "提交失败");
    }

    @Override
    public void onFinished() {
        requestHandler.dismissLoading();
    }

    @Override
    public void onSuccess(String result) {
        MyInfoBean bean = (MyInfoBean) requestHandler.parseResult(result);
        if (200 == bean.result) {

        }
        // The server's message is toasted for every parsed response, whatever its code, and this
        // callback never closes the screen.
        UiUtils.showToast(activity, bean.resultDesc);
    }
}
