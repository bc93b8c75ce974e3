/*
 * Does nothing on click, so what the pressed button does on the result screen's dialog is left to
 * the dialog itself.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

final class IgnoreClickListener implements DialogInterface.OnClickListener {
    final PEPayResultUI owner;

    IgnoreClickListener(PEPayResultUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
