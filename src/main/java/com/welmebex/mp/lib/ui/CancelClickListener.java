/*
 * Used by CardInfoHandler as the cancel button of its plugin prompt. Pressing it only closes the
 * dialog.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final CardInfoHandler owner;

    CancelClickListener(CardInfoHandler cardInfoHandler) {
        this.owner = cardInfoHandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
