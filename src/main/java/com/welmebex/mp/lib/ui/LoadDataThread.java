/*
 * Background thread that sorts the country groups by name, then sends empty message 0 to
 * owner.handler, which continues on its own thread.
 */
package com.welmebex.mp.lib.ui;

import android.os.Message;

final class LoadDataThread extends Thread {
    final FKPayUI owner;

    LoadDataThread(FKPayUI host) {
        this.owner = host;
    }

    @Override
    public final void run() {
        super.run();
        FKPayUI.sortByName(owner.nationForm.groups);
        Message.obtain();
        owner.handler.sendEmptyMessage(0);
    }
}
