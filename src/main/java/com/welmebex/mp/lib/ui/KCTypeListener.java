/*
 * Handles a pick in an ID type list dialog on the KC form, storing a two-digit code and showing
 * the type name.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

import com.welmebex.mp.lib.crypto.PayUtils;

final class KCTypeListener implements DialogInterface.OnClickListener {

    final PEQuickKCUI activity;

    KCTypeListener(PEQuickKCUI activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Row 0 gives "01", and so on, with a leading zero before every row number.
        activity.idType = "0" + (which + 1);
        activity.etId.setText(PayUtils.getCertTypeNames()[which]);

    }

}
