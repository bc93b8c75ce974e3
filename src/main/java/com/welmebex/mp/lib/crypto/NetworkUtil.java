/*
 * Maps the active connection to a small code: 0 when there is none, 1 for Wi-Fi, 2 for mobile
 * data, and otherwise the platform's own type constant.
 */
package com.welmebex.mp.lib.crypto;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型
 */
public final class NetworkUtil {

	public static int getNetworkType(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		int networkType = 0;
		// getActiveNetworkInfo returns null when no network is active, which is reported as 0.
		if (activeNetInfo == null) {
			networkType = 0;
		} else {
			switch (activeNetInfo.getType()) {
				case ConnectivityManager.TYPE_WIFI:
					networkType = 1;
					break;
				case ConnectivityManager.TYPE_MOBILE:
					// TYPE_MOBILE is itself 0, so mobile must be remapped here or it would read
					// the same as no connection.
					networkType = 2;
					break;
				default:
					// Any other type is returned unchanged, for example Ethernet as its own
					// constant.
					networkType = activeNetInfo.getType();
					break;
			}
		}
		return networkType;
	}
}
