/*
 * Network callback that loads the user profile. When the parsed response has data with a user_info
 * object, that object replaces the saved user info and the activity redraws from it. Cancellation
 * and errors go to the shared request handler, and the loading indicator is dismissed when the
 * request finishes.
 */
package com.health.crowdfunding.ui.mine;

import com.health.crowdfunding.bean.ZUserInfo;
import com.health.crowdfunding.bean.ZUserInfoBean;
import com.health.crowdfunding.network.ApiRequest;
import com.health.crowdfunding.user.PreferenceStore;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class MyInfoLoadCallback implements Callback.CommonCallback<String> {

    final MyInfoActivity activity;
    final ApiRequest requestHandler;

    MyInfoLoadCallback(MyInfoActivity activity, ApiRequest requestHandler) {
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

    @Override public void onSuccess(String json) {
        ZUserInfoBean bean = (ZUserInfoBean) requestHandler.parseResult(json);
        // The result code is not checked, and a response without data or user_info is ignored, so
        // the saved info stays as it was.
        if (bean.data != null && bean.data.user_info != null) {
            ZUserInfo user_info = bean.data.user_info;
            PreferenceStore.saveUserInfo(activity, user_info);
            activity.showUserInfo();
        }
    }
}
