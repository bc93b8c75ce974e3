/*
 * Writes the chosen certificate type name into idTypeEdit on PEWildPayUI and stores its code in
 * idTypeCode.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;
import com.welmebex.mp.lib.crypto.PayUtils;

final class WildBankPickerListener implements
    DialogInterface.OnClickListener {
  final PEWildPayUI ui;

  WildBankPickerListener(PEWildPayUI ui) {
    this.ui = ui;
  }

  /**
   * @param dialog
   *          弹出的对话框
   * @param which
   *          选中的监听开始为index
   */
  public final void onClick(DialogInterface dialog, int which) {
    String certType = PayUtils.getCertTypeNames()[which];
    ui.idTypeEdit.setText(certType);

    // The code is the one-based position with one literal zero in front: index 0 gives "01" and
    // index 3 gives "04".
    ui.idTypeCode = ("0" + (which + 1));
    dialog.dismiss();
  }
}
