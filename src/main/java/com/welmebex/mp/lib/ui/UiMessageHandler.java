/*
 * Turns a request's result messages into UI actions: it closes the BaseUI progress dialog, then
 * passes a 200 result to the callback or shows an alert.
 */
package com.welmebex.mp.lib.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welmebex.mp.lib.crypto.AlertUtils;
import com.welmebex.mp.lib.config.PayContext;
import com.welmebex.mp.resource.StringIds;

final class UiMessageHandler extends Handler {
	final BaseUI ui;
	private PayContext request;
	private ResultCallback callback;
	private Context context;

	public UiMessageHandler(BaseUI ui, Context context,
			ResultCallback callback, PayContext request) {
		this.ui = ui;
		this.context = context;
		this.callback = callback;
		this.request = request;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Dismissed for every message. Codes other than 200 to 202 do nothing else.
		if (ui.progressDialog != null) {
			ui.progressDialog.dismiss();
		}
		if (msg.what == 200) {
			// A 200 with no object is shown as a server error; 201 and 202 both show the network
			// error text.
			if (msg.obj == null) {
				AlertUtils.showAlert(context,
						this.ui.getString(StringIds.server_error));
			} else {
				callback.onResult(msg.obj);
			}
		} else if (msg.what == 201) {
			AlertUtils.showAlert(context,
					this.ui.getString(StringIds.net_error));
		} else if (msg.what == 202) {
			AlertUtils.showAlert(context,
					this.ui.getString(StringIds.net_error));
		}
	}
}
