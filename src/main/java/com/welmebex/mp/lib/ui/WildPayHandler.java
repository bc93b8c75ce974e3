/*
 * Uses each message's what as an index into the certificate type names and shows that name in
 * idTypeEdit.
 */
package com.welmebex.mp.lib.ui;

import android.os.Handler;
import android.os.Message;
import com.welmebex.mp.lib.crypto.PayUtils;

final class WildPayHandler extends Handler {

  final PEWildPayUI ui;

  WildPayHandler(PEWildPayUI ui) {
    this.ui = ui;
  }

  public final void handleMessage(Message msg) {
    ui.idTypeEdit.setText(PayUtils.getCertTypeNames()[msg.what]);
  }
}
