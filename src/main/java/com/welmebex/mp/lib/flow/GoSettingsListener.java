/*
 * Handles the OK button of the no-network prompt in PaymentStarter.searchDeal by opening the
 * system Settings screen through the starter's context.
 */
package com.welmebex.mp.lib.flow;

import android.content.DialogInterface;
import android.content.Intent;

final class GoSettingsListener implements DialogInterface.OnClickListener {
    final PaymentStarter starter;

    GoSettingsListener(PaymentStarter paymentStarter) {
        starter = paymentStarter;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        starter.context.startActivity(new Intent("android.settings.SETTINGS"));
    }
}
