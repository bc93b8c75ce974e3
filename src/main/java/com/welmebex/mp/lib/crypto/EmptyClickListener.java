/*
 * Dialog button listener with an empty onClick, used by AlertUtils so its button only closes the
 * dialog.
 */
package com.welmebex.mp.lib.crypto;

import android.content.DialogInterface;

final class EmptyClickListener
  implements android.content.DialogInterface.OnClickListener {

    EmptyClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which) {
    }
}
