/*
 * Cancels payment from a dialog button. It hands message code 4 to the shared PaymentStarter
 * handler, then calls CardNoInputUI.finishAll.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;
import android.os.Message;
import com.welmebex.mp.lib.flow.PaymentStarter;

final class CancelPayClickListener implements DialogInterface.OnClickListener {
    final CardNoInputUI owner;

    CancelPayClickListener(CardNoInputUI owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Message message = Message.obtain();
        message.what = 4;
        // handleMessage runs at once on this thread instead of queueing the message, so finishAll
        // runs only after the handler returns.
        PaymentStarter.handler.handleMessage(message);
        CardNoInputUI.finishAll();
    }
}
