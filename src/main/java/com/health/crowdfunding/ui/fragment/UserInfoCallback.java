/*
 * Fills MineFragment's profile header from the user info reply. The nickname and signature go into
 * their text views, and the avatar URL is loaded into headerImage with the fragment's
 * avatarOptions. Nothing changes when data or user_info is missing, so the previous values stay.
 * Error, cancel and loading dismissal go back to the ApiRequest that sent the request.
 */
package com.health.crowdfunding.ui.fragment;

import com.health.crowdfunding.bean.ZUserInfo;
import com.health.crowdfunding.bean.ZUserInfoBean;
import com.health.crowdfunding.network.ApiRequest;

import org.xutils.common.Callback;
import org.xutils.x;

class UserInfoCallback implements Callback.CommonCallback<String> {

    final MineFragment fragment;
    final ApiRequest request;

    UserInfoCallback(MineFragment fragment, ApiRequest request){
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onSuccess(String result) {

        ZUserInfoBean bean = (ZUserInfoBean) request.parseResult(result);
        if (bean.data != null) {

            if (bean.data.user_info != null) {

                ZUserInfo zUserInfo = bean.data.user_info;

                fragment.nickNameText.setText(zUserInfo.nick_name);
                fragment.descText.setText(zUserInfo.signature);
                // avatarOptions must already be built, which onCreateView does before onResume
                // starts this request.
                x.image().bind(fragment.headerImage, zUserInfo.icon_url, fragment.avatarOptions);
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        request.onError(ex, isOnCallback);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        request.onCancelled(cex);
    }

    @Override
    public void onFinished() {
        request.dismissLoading();
    }
}
