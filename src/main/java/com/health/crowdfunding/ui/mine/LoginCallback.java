/*
 * Network callback for a login request. A 200 response that carries a data object becomes a new
 * user record: the record is saved to preferences, its user id is set in MyApplication.userId, and
 * the activity is told that login succeeded. A 200 response with no data and any other result code
 * both show the same wrong-credentials toast. Cancellation and errors only go to the shared
 * request handler, and the loading indicator is dismissed when the request finishes.
 */
package com.health.crowdfunding.ui.mine;

import com.health.crowdfunding.MyApplication;
import com.health.crowdfunding.bean.LoginBean;
import com.health.crowdfunding.bean.ZUserInfo;
import com.health.crowdfunding.network.ApiRequest;
import com.health.crowdfunding.user.PreferenceStore;
import com.caltavia.library.util.UiUtils;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class LoginCallback implements Callback.CommonCallback<String> {

    final BaseLoginActivity activity;
    final ApiRequest requestHandler;
    /**
     * The password the user typed. It is kept so it can be saved with the user record, because it
     * is not read from the response.
     */
    final String password;

    LoginCallback(BaseLoginActivity activity, ApiRequest requestHandler, String password) {
        this.activity = activity;
        this.requestHandler = requestHandler;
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

    @Override
    public void onSuccess(String result) {
        LoginBean bean = (LoginBean) requestHandler.parseResult(result);
        if (200 == bean.result) {
            if (bean.data == null) {
                UiUtils.showToast(activity, "亲，用户名或者密码不对哦!");
            } else {
                LoginBean data = bean.data;
                String user_id = data.user_id;
                ZUserInfo info = new ZUserInfo();
                info.user_id = user_id;
                info.token = data.token;
                info.mobile = data.mobile;
                info.user_name = data.user_name;
                info.nick_name = data.nick_name;
                info.password = password;
                PreferenceStore.saveUserInfo(activity, info);
                MyApplication.userId = user_id;
                activity.onLoginSuccess();
            }
        } else {
            UiUtils.showToast(activity, "亲，用户名或者密码不对哦!");
        }
    }
}
