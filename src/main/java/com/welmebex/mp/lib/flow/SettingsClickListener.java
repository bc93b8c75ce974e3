/*
 * Click listener that opens the device's system settings screen through the owner's context,
 * whichever dialog button was pressed.
 */
package com.welmebex.mp.lib.flow;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the system settings when the dialog button is clicked.
 */
final class SettingsClickListener implements DialogInterface.OnClickListener {
    final PaymentStarter owner;

    SettingsClickListener(PaymentStarter paymentStarter) {
        owner = paymentStarter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        owner.context.startActivity(new Intent("android.settings.SETTINGS"));
    }
}
