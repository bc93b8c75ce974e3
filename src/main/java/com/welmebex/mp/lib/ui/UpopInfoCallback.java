/*
 * Acts on the UPOP info reply. A null reply shows a server error. Otherwise onReady runs, and the
 * reply must pass the flag check and carry status "0" before openStatus decides what happens: "1"
 * opens PEUpopPayUI, "3" shows openDesc, and anything else shows undefined service.
 */
package com.welmebex.mp.lib.ui;

import android.content.Intent;
import com.welmebex.mp.lib.message.PEUpopSignMsg;
import com.welmebex.mp.resource.StringIds;

final class UpopInfoCallback implements ResultCallback {
  final PEUpopInfoUI ui;

  UpopInfoCallback(PEUpopInfoUI ui) {
    this.ui = ui;
  }

  public final void onResult(Object reply) {
    PEUpopSignMsg msg = (PEUpopSignMsg) reply;

    if (msg == null) {
      ui.showToast(ui.getString(StringIds.server_error));
    } else {
      PEUpopInfoUI.onReady();

      // The flag is checked before the status, so an unverified reply shows the verify error even
      // when its status is not "0".
      if (!msg.flag) {
        ui.showToast(ui.getString(StringIds.data_verify_error));
        return;
      }

      if (!"0".equals(msg.status)) {
        ui.showToast(msg.statusDesc);
        return;
      }

      if ("1".equals(msg.openStatus)) {
        Intent intent = new Intent(ui, PEUpopPayUI.class);
        ui.startActivity(intent);
      } else if ("3".equals(msg.openStatus)) {
        ui.showToast(msg.openDesc);
      } else {
        ui.showToast(ui.getString(StringIds.undefined_service));
      }
    }
  }
}
