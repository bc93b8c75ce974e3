package com.welmebex.mp.lib.ui;

import android.os.Handler;
import android.os.Message;
import com.welmebex.mp.lib.message.ItemGroup;

/**
 * Called after LoadDataThread finishes loading, and sets the default country (name and code) on the
 * UI thread.
 */
final class FKPayHandler extends Handler {
    final FKPayUI owner;

    FKPayHandler(FKPayUI payUI) {
        this.owner = payUI;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        FKPayUI.markLoaded(owner);
        // selectedPosition must be a valid index into nationForm.groups.
        owner.countryText.setText(((ItemGroup) owner.nationForm.groups.get(owner.selectedPosition)).groupName);
        owner.countryCode = ((ItemGroup) owner.nationForm.groups.get(owner.selectedPosition)).groupId;
    }
}
