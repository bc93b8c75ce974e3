/*
 * Handles the cancel button of the no-network prompt in PaymentStarter.searchDeal; onClick does
 * nothing, so the dialog's default button handling only closes it.
 */
package com.welmebex.mp.lib.flow;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final PaymentStarter starter;

    CancelClickListener(PaymentStarter paymentStarter) {
        starter = paymentStarter;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
