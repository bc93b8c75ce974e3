/*
 * Handles the month step of a two-step expiry picker on PEUpopInfoUI. It stores the chosen month,
 * closes the month dialog, then opens a single-choice year dialog, and ExpiryMonthListener
 * completes the date from there.
 */
package com.welmebex.mp.lib.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.resource.StringIds;

final class ExpiryDialogListener implements
    DialogInterface.OnClickListener {

  final PEUpopInfoUI ui;

  ExpiryDialogListener(PEUpopInfoUI ui) {
    this.ui = ui;
  }

  public final void onClick(DialogInterface dialog, int which) {
    ui.expireMonth = PayUtils.getMonthNumbers()[which];

    dialog.dismiss();
    // 选择维护有效期－－年
    String years[] = PayUtils.getExpiryYearsFromCurrent();

    AlertDialog.Builder builder = new AlertDialog.Builder(ui);
    // The -1 leaves no year preselected. ExpiryMonthListener fetches the year array again and
    // indexes it with which, so both calls must return the same order.
    builder.setTitle(ui.getString(StringIds.card_allow_year))
        .setSingleChoiceItems(years, -1, new ExpiryMonthListener(this))
        .show();
  }
}
