/*
 * Routes a server result on the bank form by its runtime type, sending sign replies and pay
 * replies to separate handlers on the activity.
 */
package com.welmebex.mp.lib.ui;

import com.welmebex.mp.lib.message.PEQuickPayMsg;
import com.welmebex.mp.lib.message.QuickKCSignMsg;

final class QuickBankResponseHandler implements ResultCallback {

    final PEQuickBankUI activity;

    QuickBankResponseHandler(PEQuickBankUI activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object object) {
        // Any other type is ignored, and so is null, since instanceof is false for null.
        if (object instanceof QuickKCSignMsg)
            activity.onKcSignResult((QuickKCSignMsg) object);
        else if (object instanceof PEQuickPayMsg)
            activity.onQuickPayResult((PEQuickPayMsg) object);
    }

}
