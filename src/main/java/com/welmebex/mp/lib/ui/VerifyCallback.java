/*
 * Handles the verify-pay reply for a BaseUI screen. A status other than "0" shows statusDesc, then
 * a false flag shows the data verify error. Only a reply that passes both opens PEPayResultUI,
 * with the reply under upmpVerifyPay.
 */
package com.welmebex.mp.lib.ui;

import android.content.Intent;
import com.welmebex.mp.lib.message.PEUpmpVerifySignMsg;
import com.welmebex.mp.resource.StringIds;

final class VerifyCallback implements ResultCallback {

  final BaseUI ui;

  VerifyCallback(BaseUI ui) {
    this.ui = ui;
  }

  public final void onResult(Object reply) {
    PEUpmpVerifySignMsg msg = (PEUpmpVerifySignMsg) reply;

    if (msg == null) {
      ui.showToast(ui.getString(StringIds.server_error));
    } else {
      // onReady is called on PEUpmpPayVerifyUI even though ui is typed as BaseUI. Here the status
      // is checked before the flag.
      PEUpmpPayVerifyUI.onReady();
      if (!"0".equals(msg.status)) {
        ui.showToast(msg.statusDesc);
      } else {
        if (!msg.flag) {
          ui.showToast(ui.getString(StringIds.data_verify_error));
          return;
        }
        Intent intent = new Intent(ui, PEPayResultUI.class);
        intent.putExtra("upmpVerifyPay", msg);
        ui.startActivity(intent);
      }
    }
  }
}
