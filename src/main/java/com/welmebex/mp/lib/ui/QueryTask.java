/*
 * Posts one PayContext request over HTTP and reports the result to a Handler. A reply goes out as
 * what 0xc8 (200) with the reply attached; no network or a null reply goes out as 0xc9 (201) with
 * a null obj. Every path except the WifiConfiguration.Status reply removes this task from
 * ui.pendingTasks. An exception also removes it and is rethrown wrapped.
 */
package com.welmebex.mp.lib.ui;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.os.Handler;
import android.os.Message;
import com.welmebex.mp.lib.config.PayContext;
import com.welmebex.mp.lib.crypto.HttpUtil;

final class QueryTask implements Runnable {
  private PayContext request;
  private Handler handler;
  private Context context;
  final BaseUI ui;

  public QueryTask(BaseUI ui, Context context, PayContext request,
      Handler handler) {
    this.ui = ui;
    this.context = context;
    this.request = request;
    this.handler = handler;
  }

  public final void run() {
    Message msg = Message.obtain();

    try {
      if (HttpUtil.isNetworkAvailable(context)) {
        // ui.useUtf8 is read when the task runs, not when it is built.
        Object reply = HttpUtil.post(request, ui.useUtf8);

        if (reply != null) {

          // This branch also leaves the task in ui.pendingTasks.
          if (reply instanceof WifiConfiguration.Status) {
            // a status reply is dropped without notifying the handler
          } else {
            msg.what = 0xc8;
            msg.obj = reply;
            handler.sendMessage(msg);
            ui.pendingTasks.remove(this);
          }

        } else {
          msg.what = 0xc9;
          msg.obj = reply;
          handler.sendMessage(msg);
          ui.pendingTasks.remove(this);
        }

      } else {
        msg.what = 0xc9;
        msg.obj = null;
        handler.sendMessage(msg);
        ui.pendingTasks.remove(this);
      }
    } catch (Exception e) {
      ui.pendingTasks.remove(this);
      // Wrapping in RuntimeException lets run() pass on checked exceptions; in that case the
      // obtained message is never sent.
      throw new RuntimeException(e);
    }
  }
}
