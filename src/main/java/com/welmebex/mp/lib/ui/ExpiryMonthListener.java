/*
 * Completes the PEUpopInfoUI expiry date: the year picked in the second dialog goes into
 * expireYear, and the field shows the month, the month label, the year and the year label.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;
import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.resource.StringIds;

final class ExpiryMonthListener implements
    DialogInterface.OnClickListener {

  final ExpiryDialogListener owner;

  ExpiryMonthListener(ExpiryDialogListener listener) {
    owner = listener;
  }

  public final void onClick(DialogInterface dialog, int which) {
    owner.ui.expireYear = PayUtils.getExpiryYearsFromCurrent()[which];

    // expireMonth was set by ExpiryDialogListener before this dialog opened. For month 05 and year
    // 27, the text reads 05, month label, 27, year label, with nothing between them.
    owner.ui.expiryInput
        .setText((new StringBuilder(String.valueOf(owner.ui.expireMonth)))
            .append(owner.ui.getString(StringIds.month_)).append(owner.ui.expireYear).append(
                owner.ui.getString(StringIds.year_)).toString());

    dialog.dismiss();
  }
}
