/*
 * Network callback that checks whether the number typed on this screen is already registered. A
 * 200 response with data whose is_exist is not "1" opens MobileChangeActivity with the number as
 * the "mobile" extra and finishes this screen. An existing number gets a toast, and a non-200
 * result or missing data shows the server message.
 */
package com.health.crowdfunding.ui.mine;

import android.content.Intent;

import com.health.crowdfunding.bean.CheckMobileBean;
import com.health.crowdfunding.network.ApiRequest;
import com.caltavia.library.util.UiUtils;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class MobileCheckCallback implements Callback.CommonCallback<String> {

    final MobileCheckActivity activity;
    final ApiRequest requestHandler;

    MobileCheckCallback(MobileCheckActivity activity, ApiRequest requestHandler) {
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
        CheckMobileBean bean = (CheckMobileBean) requestHandler.parseResult(result);
        if (200 == bean.result && bean.data != null) {
            String is_exist = bean.data.is_exist;
            if ("1".equals(is_exist)) {
                UiUtils.showToast(activity, "您输入的手机号码已存在");
            } else {
                activity.startActivity(new Intent(activity, MobileChangeActivity.class)
                        .putExtra("mobile", activity.mobileEdit.getText().toString()));
                activity.finish();
            }
        } else {
            UiUtils.showToast(activity, bean.resultDesc);
        }
    }
}
