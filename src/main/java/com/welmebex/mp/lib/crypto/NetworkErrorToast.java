/*
 * Shows a short toast with the app's network-error string; as a Runnable it can be posted to the
 * main thread from other code.
 */
package com.welmebex.mp.lib.crypto;

import android.content.Context;
import android.widget.Toast;

import com.welmebex.mp.resource.StringIds;

final class NetworkErrorToast implements Runnable {
    final Context context;

    NetworkErrorToast(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        Toast.makeText(context, context.getResources().getString(StringIds.networkerror), Toast.LENGTH_SHORT).show();
    }
}
