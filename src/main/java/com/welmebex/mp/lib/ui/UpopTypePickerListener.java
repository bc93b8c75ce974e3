/*
 * Sets the PEUpopInfoUI certificate type field to the chosen name and sets ui.idType to a code
 * built from its position.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;
import com.welmebex.mp.lib.crypto.PayUtils;

final class UpopTypePickerListener implements
    DialogInterface.OnClickListener {
  final PEUpopInfoUI ui;

  UpopTypePickerListener(PEUpopInfoUI ui) {
    this.ui = ui;
  }

  /**
   * 选择证件类型
   */
  public final void onClick(DialogInterface dialog, int which) {
    String certType = PayUtils.getCertTypeNames()[which];
    ui.idTypeInput.setText(certType);

    // Index 1 becomes "02"; the name and the code come from the same index.
    ui.idType = ("0" + (which + 1));

    dialog.dismiss();
  }
}
