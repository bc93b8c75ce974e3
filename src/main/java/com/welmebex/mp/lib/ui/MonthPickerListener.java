package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;
import com.welmebex.mp.lib.crypto.PayUtils;

final class MonthPickerListener implements
    DialogInterface.OnClickListener {
  final YearPickerListener owner;

  MonthPickerListener(YearPickerListener yearpickerlistener) {
    owner = yearpickerlistener;
  }

  /**
   * expiryDate holds the month on entry. For month "05" and year entry "27", the field shows
   * "05/27" and expiryDate becomes "2705".
   */
  public final void onClick(DialogInterface dialog, int i) {
    owner.ui.expiryInput.setText((new StringBuilder(
        String.valueOf(owner.ui.expiryDateValue)).append("/").append(
        PayUtils.getExpiryYearsFromCurrent()[i]).toString()));
    owner.ui.expiryDateValue = (new StringBuilder(
        String.valueOf(PayUtils.getExpiryYearsFromCurrent()[i]))).append(
        owner.ui.expiryDateValue).toString();
  }
}
