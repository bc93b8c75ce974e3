/*
 * Turns an SMS-send reply for the KC form into one toast. A null reply means a server error.
 * Otherwise PEQuickKCUI.onReady is called first, and then the flag, the status and the send status
 * choose the message.
 */
package com.welmebex.mp.lib.ui;

import com.welmebex.mp.lib.message.QuickKCSmsMsg;
import com.welmebex.mp.resource.StringIds;

final class KCSmsResultHandler implements ResultCallback {

    final PEQuickKCUI activity;

    KCSmsResultHandler(PEQuickKCUI activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object object) {
        // Any object that is not a QuickKCSmsMsg throws ClassCastException here, while null passes
        // through to the check below.
        QuickKCSmsMsg smsMsg = (QuickKCSmsMsg) object;
        if (smsMsg == null) {
            activity.showToast(activity.getString(StringIds.server_error));
        } else {
            PEQuickKCUI.onReady();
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
