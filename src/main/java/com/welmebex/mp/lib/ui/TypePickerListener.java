/*
 * Shows the chosen certificate type name in idTypeInput on PEUpmpPayVerifyUI and saves its code in
 * ui.idType.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;
import com.welmebex.mp.lib.crypto.PayUtils;

final class TypePickerListener implements
    DialogInterface.OnClickListener {
  final PEUpmpPayVerifyUI ui;

  TypePickerListener(PEUpmpPayVerifyUI ui) {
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
    ui.idTypeInput.setText(certType);

    // The code is the one-based position with one literal zero in front: index 0 gives "01" and
    // index 2 gives "03".
    ui.idType = ("0" + (which + 1));
    dialog.dismiss();
  }
}
