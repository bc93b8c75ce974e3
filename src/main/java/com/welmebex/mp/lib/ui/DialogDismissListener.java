/*
 * Dialog button handler for the card number screen. Pressing it only closes the dialog it belongs
 * to.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    final CardNoInputUI owner;

    DialogDismissListener(CardNoInputUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
