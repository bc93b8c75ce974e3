// Stand-in for com.payplugin.CardVerifier, a vendor's card-payment plug-in (not served). The plug-in
// is an app of its own; here it is never installed, so startPay starts nothing and says so (-1), and
// install has nothing to install.
package com.payplugin;

import android.app.Activity;

public class CardVerifier {
    /** Returns 0 when the plug-in took the payment, -1 when it is not installed, 2 when it must be upgraded. */
    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        return -1;
    }

    public static void install(Activity activity) {
    }
}
