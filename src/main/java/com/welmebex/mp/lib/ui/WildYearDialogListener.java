/*
 * Handles the month step of the PEWildPayUI expiry picker. It stores the chosen month, closes the
 * dialog, then opens a year dialog, and WildMonthPickerListener completes the date from there.
 */
package com.welmebex.mp.lib.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.resource.StringIds;

final class WildYearDialogListener implements
    DialogInterface.OnClickListener {
  final PEWildPayUI ui;

  WildYearDialogListener(PEWildPayUI ui) {
    this.ui = ui;
  }

  public final void onClick(DialogInterface dialog, int which) {
    ui.expireMonth = PayUtils.getMonthNumbers()[which];

    dialog.dismiss();
    // 选择维护有效期－－年
    String years[] = PayUtils.getExpiryYearsFromCurrent();

    AlertDialog.Builder builder = new AlertDialog.Builder(ui);
    // The -1 leaves no year preselected. The next listener indexes a fresh
    // getExpiryYearsFromCurrent array with which, so both calls must return the same order.
    builder.setTitle(ui.getString(StringIds.card_allow_year))
        .setSingleChoiceItems(years, -1, new WildMonthPickerListener(this))
        .show();
  }
}
