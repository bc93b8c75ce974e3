/*
 * Handles a pick in a gender list dialog on the quick-pay form, storing a one-based code and
 * showing the chosen name.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

import com.welmebex.mp.lib.crypto.PayUtils;

final class QuickPayBankListener implements DialogInterface.OnClickListener {

    final PEQuickPayUI activity;

    QuickPayBankListener(PEQuickPayUI activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Row 0 gives "1" and row 1 gives "2".
        activity.sexCode = (which + 1) + "";
        activity.etSex.setText(PayUtils.getGenderNames()[which]);
    }

}
