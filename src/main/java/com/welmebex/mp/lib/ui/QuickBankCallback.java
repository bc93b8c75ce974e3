package com.welmebex.mp.lib.ui;

import com.welmebex.mp.lib.message.QuickKCSignMsg;
import com.welmebex.mp.lib.views.LoadingDialog;
import com.welmebex.mp.resource.StringIds;

final class QuickBankCallback implements ResultCallback {
  private final LoadingDialog dialog;
  final PEQuickBankUI ui;

  QuickBankCallback(PEQuickBankUI ui, LoadingDialog dialog) {
    this.ui = ui;
    this.dialog = dialog;
  }

  /**
   * The countdown stops only on a null reply or status "1" (status "1" gives the button back at
   * once). Status "0" keeps it running while the SMS step goes on.
   */
  public final void onResult(Object reply) {
    QuickKCSignMsg msg = (QuickKCSignMsg) reply;

    if (msg == null) {
      ui.showToast(ui.getString(StringIds.server_error));
      dialog.cancel();

    } else {
      PEQuickBankUI.onReady();
      if ("1".equals(msg.status)) {
        ui.showToast(msg.statusDesc);
        dialog.cancel();
        dialog.onFinish();

      } else if ("0".equals(msg.status)) {

        ui.showToast(ui.getString(StringIds.sms_send_success));

      } else {
        ui.showToast(msg.statusDesc);
      }
    }
  }
}
