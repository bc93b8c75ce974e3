/*
 * Button of the network retry alert that CardInfoHandler shows when no transaction number arrives.
 * Pressing it only closes the alert.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final CardInfoHandler owner;

    DismissClickListener(CardInfoHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
