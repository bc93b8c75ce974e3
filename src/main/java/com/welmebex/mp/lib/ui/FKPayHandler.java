package com.welmebex.mp.lib.ui;

import android.os.Handler;
import android.os.Message;
import com.welmebex.mp.lib.message.ItemGroup;

/**
 * Called after LoadDataThread finishes loading, and refreshes the country text on the UI thread.
 */
final class FKPayHandler extends Handler {
    final FKPayUI owner;

    FKPayHandler(FKPayUI payUI) {
        this.owner = payUI;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        FKPayUI.access$3100(owner);
        // selectedPosition must be a valid index into nationForm.items.
        owner.countryText.setText(((ItemGroup) owner.nationForm.items.get(owner.selectedPosition)).groupName);
    }
}
