/*
 * Handles a pick in a gender list dialog on the bank form, storing a code and showing the chosen
 * name.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

import com.welmebex.mp.lib.crypto.PayUtils;

final class BankSelectListener implements DialogInterface.OnClickListener {

    final PEQuickBankUI activity;

    BankSelectListener(PEQuickBankUI activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The code is the one-based row: row 0 gives "1" and row 1 gives "2".
        activity.sexValue = (which + 1) + "";
        activity.sexEdit.setText(PayUtils.getGenderNames()[which]);

    }

}
