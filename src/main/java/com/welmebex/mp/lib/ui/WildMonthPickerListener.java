/*
 * Completes the PEWildPayUI expiry picker: the chosen year goes into expireYear, and expiryEdit
 * shows the month and year separated by a slash.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;
import com.welmebex.mp.lib.crypto.PayUtils;

final class WildMonthPickerListener implements
    DialogInterface.OnClickListener {

  final WildYearDialogListener owner;

  WildMonthPickerListener(WildYearDialogListener listener) {
    owner = listener;
  }

  public final void onClick(DialogInterface dialog, int which) {
    owner.ui.expireYear = PayUtils.getExpiryYearsFromCurrent()[which];

    // expireMonth was set by WildYearDialogListener before this dialog opened; for month 05 and
    // year 27, the field shows 05/27.
    owner.ui.expiryEdit.setText((new StringBuilder(String
        .valueOf(owner.ui.expireMonth))).append("/").append(owner.ui.expireYear)
        .toString());

    dialog.dismiss();
  }
}
