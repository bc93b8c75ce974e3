/*
 * Network callback for the signature edit. Cancellation and errors go to the shared request
 * handler, and errors also show a failure toast. A 200 result stores the new text in the saved
 * user info, returns it to the caller as the "desc" extra with RESULT_OK, and closes the screen.
 * The server's message is toasted for every parsed response, and the loading indicator is
 * dismissed in onFinished.
 */
package com.health.crowdfunding.ui.mine;

import android.app.Activity;
import android.content.Intent;

import com.health.crowdfunding.bean.MyInfoBean;
import com.health.crowdfunding.bean.ZUserInfo;
import com.health.crowdfunding.network.ApiRequest;
import com.health.crowdfunding.user.PreferenceStore;
import com.caltavia.library.util.UiUtils;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class DescUpdateCallback implements Callback.CommonCallback<String> {

    final DescActivity activity;
    final ApiRequest requestHandler;
    /**
     * The signature text that was sent; it is copied into the local user info only after the
     * server returns 200.
     */
    final String desc;

    DescUpdateCallback(DescActivity activity, ApiRequest requestHandler, String desc) {
        this.activity = activity;
        this.requestHandler = requestHandler;
        this.desc = desc;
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
            ZUserInfo info = PreferenceStore.getUserInfo(activity);
            info.signature = desc;
            PreferenceStore.saveUserInfo(activity, info);
            Intent data = new Intent();
            data.putExtra("desc", desc);
            activity.setResult(Activity.RESULT_OK, data);
            activity.onBackPressed();
        }
        UiUtils.showToast(activity, bean.resultDesc);
    }
}
