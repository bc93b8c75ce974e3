/*
 * Second step of the bank form's expiry picker: a year pick writes "month/year" into the field and
 * stores the year followed by the month.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;

import com.welmebex.mp.lib.crypto.PayUtils;

final class ExpiryYearDetailListener implements DialogInterface.OnClickListener {

    final ExpiryYearListener parent;

    ExpiryYearDetailListener(ExpiryYearListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        parent.activity.expiryEdit.setText(parent.activity.expiryValue + "/" + PayUtils.getNextTenYears()[which]);
        // This must run after setText, because the display text needs expiryValue while it still
        // holds the month alone; for month M and year Y, the field shows M/Y and the stored value
        // becomes YM.
        parent.activity.expiryValue = PayUtils.getNextTenYears()[which] + parent.activity.expiryValue;

    }

}
