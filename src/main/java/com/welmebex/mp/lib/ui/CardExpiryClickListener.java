package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;
import com.welmebex.mp.lib.crypto.PayUtils;

final class CardExpiryClickListener implements
    DialogInterface.OnClickListener {
  final MonthSelectListener owner;

  CardExpiryClickListener(MonthSelectListener listener) {
    owner = listener;
  }

  /**
   * expiryDateValue holds the chosen month on entry. For month "05" and year entry "27", the field
   * shows "05/27" and expiryDateValue becomes "2705", year first.
   */
  public final void onClick(DialogInterface dialog, int which) {
    owner.ownerUi.expiryInput.setText((new StringBuilder(
        String.valueOf(owner.ownerUi.expiryDateValue))).append("/")
        .append(PayUtils.getExpiryYearsFromCurrent()[which]).toString());
    owner.ownerUi.expiryDateValue = (new StringBuilder(
        String.valueOf(PayUtils.getExpiryYearsFromCurrent()[which])))
        .append(owner.ownerUi.expiryDateValue).toString();
  }
}
