/*
 * Turns the reply of a send-email request into a toast on the PEmpSendMail screen. A null reply
 * shows a server error and a false flag shows a data verify error. Otherwise, status "0" picks the
 * message by sendStatus ("0" sent, "1" failed, anything else undefined service), and any other
 * status shows statusDesc.
 */
package com.welmebex.mp.lib.ui;

import com.welmebex.mp.lib.message.EmailSendResult;
import com.welmebex.mp.resource.StringIds;

final class EmailSendCallback implements ResultCallback {

  final PEmpSendMail ui;

  EmailSendCallback(PEmpSendMail ui) {
    this.ui = ui;
  }

  public final void onResult(Object reply) {
    EmailSendResult result = (EmailSendResult) reply;
    if (result == null) {
      ui.showToast(ui.getString(StringIds.server_error));
    } else if (!result.flag) {
      ui.showToast(ui.getString(StringIds.data_verify_error));
    } else {
      if ("0".equals(result.status)) {
        if ("0".equals(result.sendStatus)) {
          ui.showToast(ui.getString(StringIds.sendyemail));
        } else if ("1".equals(result.sendStatus)) {
          ui.showToast(ui.getString(StringIds.email_send_fail));
        } else {
          ui.showToast(ui.getString(StringIds.undefined_service));
        }
      } else {
        ui.showToast(result.statusDesc);
      }
      // finishAll runs for every verified reply, whatever its status; null and unverified replies
      // leave the screens open.
      PEmpSendMail.finishAll();
    }
  }
}
