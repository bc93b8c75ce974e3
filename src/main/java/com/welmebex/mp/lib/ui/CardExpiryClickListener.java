package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;
import com.welmebex.mp.lib.crypto.PayUtils;

final class CardExpiryClickListener implements
    DialogInterface.OnClickListener {
  final MonthSelectListener owner;

  CardExpiryClickListener(MonthSelectListener monthselectlistener) {
    owner = monthselectlistener;
  }

  /**
   * pendingValue holds the chosen month on entry. For month "05" and year entry "27", the field
   * shows "05/27" and pendingValue becomes "2705", year first.
   */
  public final void onClick(DialogInterface dialog, int i) {
    owner.ownerUi.expiryInput.setText((new StringBuilder(
        String.valueOf(owner.ownerUi.pendingValue))).append("/")
        .append(PayUtils.getExpiryYearsFromCurrent()[i]).toString());
    owner.ownerUi.pendingValue = (new StringBuilder(
        String.valueOf(PayUtils.getExpiryYearsFromCurrent()[i])))
        .append(owner.ownerUi.pendingValue).toString();
  }
}
