/*
 * Takes the transaction number from a message and starts the card verification plugin with it and
 * owner.pluginMode. An empty or missing number shows a network retry alert instead. A startPay
 * result of 2 or -1 shows a prompt: its OK button reinstalls the plugin through
 * VerifyRetryClickListener, and its cancel button only closes the prompt.
 */
package com.welmebex.mp.lib.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import com.payplugin.CardVerifier;
import com.welmebex.mp.resource.StringIds;

final class CardInfoHandler extends Handler {
    final CardNoInputUI owner;

    CardInfoHandler(CardNoInputUI owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        CardNoInputUI.onReady();
        // msg.obj must be a String or null; any other type throws ClassCastException.
        if (msg.obj == null || ((String) msg.obj).length() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner);
            builder.setTitle(StringIds.error_tip);
            builder.setMessage(StringIds.retry_net);
            builder.setNegativeButton(StringIds.ok, new DismissClickListener(this));
            builder.create().show();
            return;
        }
        String tn = (String) msg.obj;
        CardNoInputUI.onReady();
        int result = CardVerifier.startPay(owner, null, null, tn, owner.pluginMode);
        if (result == 2 || result == -1) {
            CardNoInputUI.onReady();
            AlertDialog.Builder builder = new AlertDialog.Builder(owner);
            builder.setTitle(StringIds.tip);
            builder.setMessage(StringIds.load_ask);
            builder.setNegativeButton(StringIds.ok, new VerifyRetryClickListener(this));
            // Here OK is set as the negative button and Cancel as the positive one.
            builder.setPositiveButton(StringIds.cancel, new CancelClickListener(this));
            builder.create().show();
        }
        CardNoInputUI.onReady();
    }
}
