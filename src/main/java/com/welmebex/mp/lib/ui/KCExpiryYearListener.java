/*
 * First step of the KC form's expiry picker: a month pick stores the month number in expiryDate,
 * then opens a year list whose handler finishes the value.
 */
package com.welmebex.mp.lib.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.resource.StringIds;

final class KCExpiryYearListener implements DialogInterface.OnClickListener {

    final PEQuickKCUI activity;

    KCExpiryYearListener(PEQuickKCUI activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // expiryDate holds only the month until the year dialog's handler prepends the year.
        activity.expiryDate = PayUtils.getMonthNumbers()[which];

        // The year handler gets this listener and reaches the form through its activity field.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringIds.card_allow_year).setItems(PayUtils.getNextTenYears(),
                new KCExpiryYearDetailListener(this)).show();

    }

}
