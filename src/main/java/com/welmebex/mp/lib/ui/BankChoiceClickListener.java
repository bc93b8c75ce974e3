/*
 * Handles a pick in the certificate type list. It shows the chosen name in the type field, stores
 * a two-digit id type and closes the dialog.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;
import com.welmebex.mp.lib.crypto.PayUtils;

final class BankChoiceClickListener implements DialogInterface.OnClickListener {
    final CardNoInputUI owner;

    BankChoiceClickListener(CardNoInputUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.typeEdit.setText(PayUtils.getCertTypeNames()[which]);
        // Position 0 gives "01" and position 8 gives "09".
        owner.idType = "0" + (which + 1);
        dialog.dismiss();
    }
}
