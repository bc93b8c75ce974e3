package com.welmebex.mp.lib.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import com.welmebex.mp.lib.crypto.PayUtils;
import com.welmebex.mp.resource.StringIds;

final class YearPickerListener implements
    DialogInterface.OnClickListener {
  final PEUpmpPayVerifyUI ui;

  YearPickerListener(PEUpmpPayVerifyUI peupmppayverifyui) {
    ui = peupmppayverifyui;
  }

  /**
   * The month is stored first. The year dialog then builds the final value from it, so these two
   * steps must stay in this order.
   */
  public final void onClick(DialogInterface dialog, int i) {
    String mNumbers[] = PayUtils.getMonthNumbers();
    ui.expiryDateValue = mNumbers[i];

    // This dialog is not dismissed here. The year list opens on top of it.
    AlertDialog yearsAlertDlg = (new android.app.AlertDialog.Builder(ui))
        .setTitle(ui.getString(StringIds.card_allow_year)).setItems(
            PayUtils.getExpiryYearsFromCurrent(),
            new MonthPickerListener(this)).show();
  }
}
