/*
 * Forwards SMS SDK callbacks to the activity's timer handler by packing the event, result and data
 * into a Message, so they are handled on that handler's thread.
 */
package com.health.crowdfunding.ui.mine;

import android.os.Message;

import cn.smssdk.EventHandler;

class MobileChangeSmsHandler extends EventHandler {

    final MobileChangeActivity activity;

    MobileChangeSmsHandler(MobileChangeActivity activity) {
        this.activity = activity;
    }

    @Override public void afterEvent(final int event, final int result, final Object data) {
        Message msg = new Message();
        msg.arg1 = event;
        msg.arg2 = result;
        msg.obj = data;
        activity.timerHandler.sendMessage(msg);
    }
}
