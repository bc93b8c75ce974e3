/*
 * Second step of the quick-pay form's expiry picker: a year pick writes "month/year" into etExpiry
 * and stores the year followed by the month.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

import com.welmebex.mp.lib.crypto.PayUtils;

final class QuickPayExpiryDetailListener implements DialogInterface.OnClickListener {

    final QuickPayExpiryListener parent;

    QuickPayExpiryDetailListener(QuickPayExpiryListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        parent.activity.etExpiry.setText(parent.activity.expiryDate + "/" + PayUtils.getNextTenYears()[which]);
        // This must follow setText, which needs expiryDate to still be the bare month; for month M
        // and year Y, the field shows M/Y and the stored value is YM.
        parent.activity.expiryDate = PayUtils.getNextTenYears()[which] + parent.activity.expiryDate;

    }

}
