/*
 * Starts the PEUpmpPayVerifyUI expiry picker: the chosen month goes into expiryDateValue, then a
 * year list opens whose MonthPickerListener rewrites that value.
 */
package com.welmebex.mp.lib.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.resource.StringIds;

final class YearPickerListener implements
    DialogInterface.OnClickListener {
  final PEUpmpPayVerifyUI ui;

  YearPickerListener(PEUpmpPayVerifyUI ui) {
    this.ui = ui;
  }

  public final void onClick(DialogInterface dialog, int which) {
    // Until the year is picked, expiryDateValue holds only the month; for example "05" becomes
    // "2705" after year 27.
    ui.expiryDateValue = PayUtils.getMonthNumbers()[which];

    // The month dialog is not dismissed here; a setItems dialog closes by itself after a tap.
    new AlertDialog.Builder(ui)
        .setTitle(ui.getString(StringIds.card_allow_year)).setItems(
            PayUtils.getExpiryYearsFromCurrent(),
            new MonthPickerListener(this)).show();
  }
}
