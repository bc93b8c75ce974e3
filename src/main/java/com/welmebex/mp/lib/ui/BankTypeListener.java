/*
 * Handles a pick in an ID type list dialog on the bank form, storing a two-digit code and showing
 * the type name.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

import com.welmebex.mp.lib.crypto.PayUtils;

final class BankTypeListener implements DialogInterface.OnClickListener {

    final PEQuickBankUI activity;

    BankTypeListener(PEQuickBankUI activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Row 0 gives "01" and row 4 gives "05"; the zero is prefixed to every row number.
        activity.idTypeValue = "0" + (which + 1);
        activity.idTypeEdit.setText(PayUtils.getCertTypeNames()[which]);

    }

}
