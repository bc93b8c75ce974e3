/*
 * Handles a pay reply on the quick-pay form. A null reply gives a server-error toast. A non-zero
 * status shows the reply's own description, and a false flag shows a verify error. Otherwise the
 * result screen opens with the reply passed along.
 */
package com.welmebex.mp.lib.ui;

import android.content.Intent;

import com.welmebex.mp.lib.message.PEQuickPayMsg;
import com.welmebex.mp.resource.StringIds;

final class QuickPayResultHandler implements ResultCallback {

    final PEQuickPayUI activity;

    QuickPayResultHandler(PEQuickPayUI activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object object) {
        // A wrong type throws ClassCastException, while null reaches the check below.
        PEQuickPayMsg peQuickPayMsg = (PEQuickPayMsg) object;
        if (peQuickPayMsg == null) {
            activity.showToast(activity.getString(StringIds.server_error));
        } else {
            // This is called for every non-null reply, before any of the checks.
            PEQuickPayUI.onReady();
            // Status is checked before the flag here, which is the reverse of the SMS handlers;
            // for example, status "1" with a false flag shows statusDesc.
            if (!"0".equalsIgnoreCase(peQuickPayMsg.status)) {
                activity.showToast(peQuickPayMsg.statusDesc);
            } else if (!peQuickPayMsg.flag) {
                activity.showToast(activity.getString(StringIds.data_verify_error));
            } else {
                Intent intent = new Intent(activity, PEPayResultUI.class);
                // The result screen must read the reply under this same key.
                intent.putExtra("peQuickPayMsg", peQuickPayMsg);
                activity.startActivity(intent);
            }
        }
    }

}
