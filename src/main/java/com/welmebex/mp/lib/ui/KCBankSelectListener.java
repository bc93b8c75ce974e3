/*
 * Handles a pick in a gender list dialog on the KC form, storing a one-based code and showing the
 * chosen name.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

import com.welmebex.mp.lib.crypto.PayUtils;

final class KCBankSelectListener implements DialogInterface.OnClickListener {

    final PEQuickKCUI activity;

    KCBankSelectListener(PEQuickKCUI activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Row 0 gives "1" and row 1 gives "2".
        activity.sex = (which + 1) + "";
        activity.etSex.setText(PayUtils.getGenderNames()[which]);

    }

}
