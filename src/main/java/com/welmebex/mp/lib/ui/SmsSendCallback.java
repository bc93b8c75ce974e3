/*
 * Reports the result of an SMS send request on PEUpmpPayVerifyUI as a toast. A null reply shows a
 * server error and skips onReady. Otherwise onReady runs first; status "0" then picks by
 * sendStatus ("0" success, "1" send failure, anything else undefined service), and any other
 * status shows statusDesc.
 */
package com.welmebex.mp.lib.ui;

import com.welmebex.mp.lib.message.PEUpmpVerifySmsMsg;
import com.welmebex.mp.resource.StringIds;

final class SmsSendCallback implements ResultCallback {

  final PEUpmpPayVerifyUI ui;

  SmsSendCallback(PEUpmpPayVerifyUI ui) {
    this.ui = ui;
  }

  public final void onResult(Object reply) {
    PEUpmpVerifySmsMsg msg = (PEUpmpVerifySmsMsg) reply;

    if (msg == null) {
      ui.showToast(ui.getString(StringIds.server_error));
    } else {
      PEUpmpPayVerifyUI.onReady();
      if ("0".equals(msg.status)) {
        if ("0".equals(msg.sendStatus)) {
          ui.showToast("发送成功");
        } else if ("1".equals(msg.sendStatus)) {
          ui.showToast(ui.getString(StringIds.sms_send_fail));
        } else {
          ui.showToast(ui.getString(StringIds.undefined_service));
        }
      } else {
        ui.showToast(msg.statusDesc);
      }
    }
  }
}
