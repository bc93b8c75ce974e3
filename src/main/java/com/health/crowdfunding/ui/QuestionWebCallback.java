/*
 * Loads the question page into QuestionWebActivity's WebView. The reply is parsed by the
 * ApiRequest and its h5_url is passed to loadUrl. Error, cancel and finish events go to the
 * ApiRequest, as in the other callbacks.
 */
package com.health.crowdfunding.ui;

import com.health.crowdfunding.bean.QuestionWebBean;
import com.health.crowdfunding.network.ApiRequest;

import org.xutils.common.Callback;

class QuestionWebCallback implements Callback.CommonCallback<String> {

    final QuestionWebActivity activity;
    final ApiRequest request;

    QuestionWebCallback(QuestionWebActivity activity, ApiRequest request) {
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
        QuestionWebBean questionWebBean = (QuestionWebBean) request.parseResult(result);
        // With no data object the WebView keeps whatever it showed before.
        if (questionWebBean.data == null)
            return;
        activity.webView.loadUrl(questionWebBean.data.h5_url);
    }
}
