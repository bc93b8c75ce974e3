/*
 * Fills the payment result screen from a card detail reply. The reply's status and pstatus are
 * mapped to a result code, the code picks the icon and the text, and the amount and order id
 * always come from the shared PayConfig.orderDetail.
 */
package com.welmebex.mp.lib.ui;

import android.view.View;

import com.welmebex.mp.lib.crypto.PayConfig;
import com.welmebex.mp.lib.message.CardDetail;
import com.welmebex.mp.resource.DrawableRes;
import com.welmebex.mp.resource.StringIds;

final class PayResultHandler implements ResultCallback {

    final PEPayResultUI activity;

    PayResultHandler(PEPayResultUI activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object object) {
        // A null object would throw on getStatus below.
        CardDetail msg = (CardDetail) object;
        // result codes: 1 = failed, 2 = succeeded, 5 = unknown
        if ("0".equals(msg.getStatus())) {
            // Inside status "0", the reply codes map across: pstatus "1" becomes 2 (success) and
            // "2" becomes 5 (unknown), so the two numberings differ.
            String pstatus = msg.getPStatus();
            if ("2".equals(pstatus))
                activity.resultCode = 5;
            else if ("1".equals(pstatus))
                activity.resultCode = 2;
            else {
                // Any other pstatus, including null, shows the description dialog and counts as
                // failed.
                activity.showDialog(msg.getStatusDesc());
                activity.resultCode = 1;
            }
        } else {
            // A status other than "0", including null, is always a failure.
            activity.showDialog(msg.getStatusDesc());
            activity.resultCode = 1;
        }

        // Every branch above sets 1, 2 or 5, so one of these cases always applies; only the
        // unknown case shows the refresh button.
        switch (activity.resultCode) {
            case 2:
                activity.statusImage.setBackgroundResource(DrawableRes.payease_success);
                activity.statusText.setText(StringIds.pay_success);
                break;
            case 1:
                activity.statusImage.setBackgroundResource(DrawableRes.payease_fail);
                activity.statusText.setText(StringIds.pay_failed);
                break;
            case 5:
                activity.statusImage.setBackgroundResource(DrawableRes.payease_what);
                activity.statusText.setText(StringIds.pay_unknown);
                activity.refreshButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // These are read from static state whatever the result, so PayConfig.orderDetail must be
        // set before this callback runs.
        activity.amountText.setText(PayConfig.orderDetail.getAmount());
        activity.oidText.setText(PayConfig.orderDetail.getOrderId());
    }

}
