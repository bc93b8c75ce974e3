/*
 * Handles the PEWildPayUI payment reply. A null reply shows a server error. Otherwise onReady
 * runs, status "1" shows statusDesc, and any other status must pass the flag check before
 * PEPayResultUI opens with the reply under visaPayReturnMsg.
 */
package com.welmebex.mp.lib.ui;

import android.content.Intent;
import com.welmebex.mp.lib.message.PEWildPayMsg;
import com.welmebex.mp.resource.StringIds;

final class WildPayCallback implements ResultCallback {

  final PEWildPayUI ui;

  WildPayCallback(PEWildPayUI ui) {
    this.ui = ui;
  }

  public final void onResult(Object reply) {
    PEWildPayMsg msg = (PEWildPayMsg) reply;

    if (msg == null) {
      ui.showToast(ui.getString(StringIds.server_error));
    } else {
      PEWildPayUI.onReady();
      if ("1".equals(msg.status)) {
        ui.showToast(msg.statusDesc);
      } else {
        // Every status other than "1", including unknown ones, goes on to this flag check and then
        // to the result page.
        if (!msg.flag) {
          ui.showToast(ui.getString(StringIds.data_verify_error));
          return;
        } else {

          Intent intent = new Intent(ui, PEPayResultUI.class);
          intent.putExtra("visaPayReturnMsg", msg);
          ui.startActivity(intent);// 进入结果页面
        }
      }
    }
  }
}
