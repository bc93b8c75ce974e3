/*
 * OK button of the plugin prompt shown by CardInfoHandler. It calls CardVerifier.install with the
 * card number screen, reached through the handler's owner, then closes the dialog.
 */
package com.welmebex.mp.lib.ui;

import android.content.DialogInterface;
import com.payplugin.CardVerifier;

final class VerifyRetryClickListener implements DialogInterface.OnClickListener {
    final CardInfoHandler owner;

    VerifyRetryClickListener(CardInfoHandler host) {
        this.owner = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CardVerifier.install(owner.owner);
        dialog.dismiss();
    }
}
