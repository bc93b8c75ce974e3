/*
 * Sends a verified UPOP pay reply to PEPayResultUI under the extra peupopPayMsg. A null reply
 * shows a server error, and a reply that fails the flag check shows the data verify error.
 */
package com.welmebex.mp.lib.ui;

import android.content.Intent;
import com.welmebex.mp.lib.message.PEUpopPayMsg;
import com.welmebex.mp.resource.StringIds;

final class UpopPayCallback implements ResultCallback {

  final PEUpopPayUI ui;

  UpopPayCallback(PEUpopPayUI ui) {
    this.ui = ui;
  }

  public final void onResult(Object reply) {
    PEUpopPayMsg msg = (PEUpopPayMsg) reply;
    if (msg == null) {
      ui.showToast(ui.getString(StringIds.server_error));
    } else {
      PEUpopPayUI.onReady();
      if (!msg.flag) {
        ui.showToast(ui.getString(StringIds.data_verify_error));
        return;
      }
      Intent intent = new Intent(ui, PEPayResultUI.class);
      // This putExtra call compiles only if PEUpopPayMsg is Serializable or Parcelable.
      intent.putExtra("peupopPayMsg", msg);
      ui.startActivity(intent);
    }
  }
}
