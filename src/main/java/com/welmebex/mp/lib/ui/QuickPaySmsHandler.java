/*
 * Turns a quick-pay SMS-send reply into one toast. A null reply shows a server error and cancels
 * the loading dialog. Otherwise PEQuickPayUI.onReady is called, and then the flag, the status and
 * the send status choose the message.
 */
package com.welmebex.mp.lib.ui;

import com.welmebex.mp.lib.message.QuickPaySmsMsg;
import com.welmebex.mp.lib.views.LoadingDialog;
import com.welmebex.mp.resource.StringIds;

final class QuickPaySmsHandler implements ResultCallback {

    final PEQuickPayUI activity;
    /**
     * The loading dialog comes from the caller, and this handler cancels it only when the reply is
     * null.
     */
    private final LoadingDialog dialog;

    QuickPaySmsHandler(PEQuickPayUI activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(Object object) {
        // A wrong type throws ClassCastException, while null reaches the check below.
        QuickPaySmsMsg smsMsg = (QuickPaySmsMsg) object;
        if (smsMsg == null) {
            activity.showToast(activity.getString(StringIds.server_error));
            dialog.cancel();
        } else {
            PEQuickPayUI.onReady();
            // The checks run in order, so a false flag wins over any status.
            if (!smsMsg.flag) {
                activity.showToast(activity.getString(StringIds.data_verify_error));
            } else if (!"0".equals(smsMsg.status)) {
                activity.showToast(activity.getString(StringIds.data_handle_error));
            } else if ("0".equalsIgnoreCase(smsMsg.status) && "0".equalsIgnoreCase(smsMsg.sendStatus)) {
                activity.showToast(activity.getString(StringIds.sms_send_successed));
            } else {
                activity.showToast(activity.getString(StringIds.sms_send_failed));
            }
        }
    }

}
