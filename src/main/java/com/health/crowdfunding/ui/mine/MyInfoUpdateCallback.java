/*
 * Network callback for a profile edit. The edited user record is held until the server answers; on
 * a 200 result it is saved to preferences and the activity redraws. The server's message is
 * toasted for every parsed response. Errors show a failure toast after the shared handler runs,
 * and the loading indicator is dismissed when the request finishes.
 */
package com.health.crowdfunding.ui.mine;

import com.health.crowdfunding.bean.MyInfoBean;
import com.health.crowdfunding.bean.ZUserInfo;
import com.health.crowdfunding.network.ApiRequest;
import com.health.crowdfunding.user.PreferenceStore;
import com.caltavia.library.util.UiUtils;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class MyInfoUpdateCallback implements Callback.CommonCallback<String> {

    final MyInfoActivity activity;
    final ApiRequest requestHandler;
    /**
     * The edited record that was sent. On a non-200 result it is dropped and the saved info stays
     * unchanged.
     */
    final ZUserInfo info;

    MyInfoUpdateCallback(MyInfoActivity activity, ApiRequest requestHandler, ZUserInfo info) {
        this.activity = activity;
        this.requestHandler = requestHandler;
        this.info = info;
    }

    @Override
    public void onCancelled(CancelledException e) {
        requestHandler.onCancelled(e);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        requestHandler.onError(ex, isOnCallback);
        UiUtils.showToast(activity, "修改失败");
    }

    @Override
    public void onFinished() {
        requestHandler.dismissLoading();
    }

    @Override
    public void onSuccess(String result) {
        MyInfoBean bean = (MyInfoBean) requestHandler.parseResult(result);
        if (200 == bean.result) {
            PreferenceStore.saveUserInfo(activity, info);
            activity.showUserInfo();
        }
        UiUtils.showToast(activity, bean.resultDesc);
    }
}
