/*
 * Handles the payment reply for FKPayUI. A null reply shows a server error and status "1" shows
 * the server's description. A false flag shows a verification error. Any other reply opens
 * PEPayResultUI with the message under visaPayReturnMsg.
 */
package com.welmebex.mp.lib.ui;

import android.content.Intent;
import com.welmebex.mp.lib.message.PEWildPayMsg;
import com.welmebex.mp.resource.StringIds;

final class FKPayResultCallback implements ResultCallback {
    final FKPayUI owner;

    FKPayResultCallback(FKPayUI host) {
        this.owner = host;
    }

    @Override
    public final void onResult(Object param) {
        // The caller must pass a PEWildPayMsg or null.
        PEWildPayMsg msg = (PEWildPayMsg) param;
        if (msg == null) {
            owner.showToast(owner.getString(StringIds.server_error));
            return;
        }
        FKPayUI.onReady();
        if ("1".equals(msg.status)) {
            owner.showToast(msg.statusDesc);
        } else if (!msg.flag) {
            owner.showToast(owner.getString(StringIds.data_verify_error));
        } else {
            Intent intent = new Intent(owner, PEPayResultUI.class);
            intent.putExtra("visaPayReturnMsg", msg);
            owner.startActivity(intent);
        }
    }
}
