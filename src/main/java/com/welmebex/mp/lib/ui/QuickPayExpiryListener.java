/*
 * First step of the quick-pay form's expiry picker: a month pick stores the month number in
 * expiryDate, then opens a year list whose handler completes the value.
 */
package com.welmebex.mp.lib.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.resource.StringIds;

final class QuickPayExpiryListener implements DialogInterface.OnClickListener {

    final PEQuickPayUI activity;

    QuickPayExpiryListener(PEQuickPayUI activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // expiryDate holds only the month until the year dialog's handler prepends the year.
        activity.expiryDate = PayUtils.getMonthNumbers()[which];

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The title is resolved with getString here, and the year handler reaches the form through
        // this listener's activity field.
        builder.setTitle(activity.getString(StringIds.card_allow_year)).setItems(PayUtils.getNextTenYears(),
                new QuickPayExpiryDetailListener(this)).show();
    }

}
