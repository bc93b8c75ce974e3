package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;
import com.welmebex.mp.lib.crypto.PayUtils;

final class MonthPickerListener implements
    DialogInterface.OnClickListener {
  final YearPickerListener owner;

  MonthPickerListener(YearPickerListener listener) {
    owner = listener;
  }

  /**
   * expiryDateValue holds the month on entry. For month "05" and year entry "27", the field shows
   * "05/27" and expiryDateValue becomes "2705".
   */
  public final void onClick(DialogInterface dialog, int which) {
    owner.ui.expiryInput.setText((new StringBuilder(
        String.valueOf(owner.ui.expiryDateValue)).append("/").append(
        PayUtils.getExpiryYearsFromCurrent()[which]).toString()));
    owner.ui.expiryDateValue = (new StringBuilder(
        String.valueOf(PayUtils.getExpiryYearsFromCurrent()[which]))).append(
        owner.ui.expiryDateValue).toString();
  }
}
