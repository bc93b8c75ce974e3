/*
 * Handles a pick in an ID type list dialog on the quick-pay form, storing a two-digit code and
 * showing the type name.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

import com.welmebex.mp.lib.crypto.PayUtils;

final class QuickPayTypeListener implements DialogInterface.OnClickListener {

    final PEQuickPayUI activity;

    QuickPayTypeListener(PEQuickPayUI activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Row 0 gives "01", and so on, with a leading zero before every row number.
        activity.idType = "0" + (which + 1);
        activity.etIdType.setText(PayUtils.getCertTypeNames()[which]);

    }

}
