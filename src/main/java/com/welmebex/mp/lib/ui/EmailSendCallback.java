package com.welmebex.mp.lib.ui;

import com.welmebex.mp.lib.message.EmailSendResult;
import com.welmebex.mp.resource.StringIds;

final class EmailSendCallback implements ResultCallback {

  final PEmpSendMail ui;

  EmailSendCallback(PEmpSendMail ui) {
    this.ui = ui;
  }

  public final void onResult(Object reply) {
    EmailSendResult emailsendresult = (EmailSendResult) reply;
    if (emailsendresult == null) {
      ui.showToast(ui.getString(StringIds.server_error));
    } else if (!emailsendresult.flag) {
      ui.showToast(ui.getString(StringIds.data_verify_error));
    } else {
      if ("0".equals(emailsendresult.status)) {
        if ("0".equals(emailsendresult.sendStatus)) {
          ui.showToast(ui.getString(StringIds.sendyemail));
        } else if ("1".equals(emailsendresult.sendStatus)) {
          ui.showToast(ui.getString(StringIds.email_send_fail));
        } else {
          ui.showToast(ui.getString(StringIds.undefined_service));
        }
      } else {
        ui.showToast(emailsendresult.statusDesc);
      }
      // Runs only for signed replies. A null reply or a false flag leaves the screens open.
      PEmpSendMail.finishAll();
    }
  }
}
