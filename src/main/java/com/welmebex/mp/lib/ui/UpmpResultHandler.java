/*
 * Reacts to a UPMP SMS-verify reply. A null reply shows a server error. Otherwise
 * PEUpmpPayUI.onReady is called, and then the flag, the status and the send status decide which
 * toast to show, if any.
 */
package com.welmebex.mp.lib.ui;

import com.welmebex.mp.lib.message.PEUpmpVerifySmsMsg;
import com.welmebex.mp.resource.StringIds;

final class UpmpResultHandler implements ResultCallback {

    final PEUpmpPayUI activity;

    UpmpResultHandler(PEUpmpPayUI activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object object) {
        // A wrong type throws ClassCastException, while null reaches the check below.
        PEUpmpVerifySmsMsg peUpmpVerifyMsg = (PEUpmpVerifySmsMsg) object;
        if (peUpmpVerifyMsg == null) {
            activity.showToast(activity.getString(StringIds.server_error));
        } else {
            PEUpmpPayUI.onReady();
            // A false flag wins over any status.
            if (!peUpmpVerifyMsg.flag) {
                activity.showToast(activity.getString(StringIds.data_verify_error));
            } else if ("0".equals(peUpmpVerifyMsg.status)) {
                // With status "0", send status "0" shows no toast at all, "1" shows the send-fail
                // text, and any other value, null included, shows undefined_service.
                if (!"0".equals(peUpmpVerifyMsg.sendStatus)) {
                    if ("1".equals(peUpmpVerifyMsg.sendStatus))
                        activity.showToast(activity.getString(StringIds.sms_send_fail));
                    else
                        activity.showToast(activity.getString(StringIds.undefined_service));
                }
            } else {
                // Any status other than "0", including null, shows the reply's own description.
                activity.showToast(peUpmpVerifyMsg.statusDesc);
            }
        }
    }

}
