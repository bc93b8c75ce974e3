/*
 * First step of the bank form's expiry picker: a month pick stores the month number and then opens
 * a list of years, whose handler completes the value.
 */
package com.welmebex.mp.lib.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.resource.StringIds;

final class ExpiryYearListener implements DialogInterface.OnClickListener {

    final PEQuickBankUI activity;

    ExpiryYearListener(PEQuickBankUI activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Until a year is picked, expiryValue holds only the month, and the year dialog's handler
        // prepends the year.
        activity.expiryValue = PayUtils.getMonthNumbers()[which];

        // The year handler gets this listener and reaches the form through its activity field.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(StringIds.card_allow_year).setItems(PayUtils.getNextTenYears(),
                new ExpiryYearDetailListener(this)).show();
    }

}
