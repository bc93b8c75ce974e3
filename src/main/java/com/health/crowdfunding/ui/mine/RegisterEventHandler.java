/*
 * Handler for SMS SDK events that arrive as messages, with the event in arg1, the result in arg2
 * and the payload in obj. A completed code submission calls the activity's submit, so registration
 * goes on only after the SDK reports the code as accepted. A completed code request shows a "code
 * sent" toast, and every other result is handled as a failure.
 */
package com.health.crowdfunding.ui.mine;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.smssdk.SMSSDK;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import com.caltavia.library.util.UiUtils;

class RegisterEventHandler extends Handler {

    final RegisterActivity activity;

    RegisterEventHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int event = msg.arg1;
        int result = msg.arg2;
        Object data = msg.obj;
        LogUtil.e("event=" + event + ",  result=" + result + ",  data=" + data);
        if (result == SMSSDK.RESULT_COMPLETE) {
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                activity.submit();
            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE){//返回获取验证码的结果
                UiUtils.showToast(activity.getApplicationContext(), "验证码已经发送");
            }
        } else {
            // The payload is cast to Throwable and its message is parsed as JSON. A non-null
            // "description" is shown if present; otherwise the generic verification-failed toast
            // is used.
            Throwable throwable = (Throwable) data;
            if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                String message = throwable.getMessage();
                try {
                    JSONObject json = new JSONObject(message);
                    if (!json.isNull("description")) {
                        UiUtils.showToast(activity, json.getString("description"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            UiUtils.showToast(activity, "验证失败");
        }
    }
}
