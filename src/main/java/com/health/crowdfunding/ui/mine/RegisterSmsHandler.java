/*
 * Forwards SMS SDK callbacks to the activity's handler by packing the event, result and data into
 * a Message, so they are handled on that handler's thread.
 */
package com.health.crowdfunding.ui.mine;

import android.os.Message;

import cn.smssdk.EventHandler;

class RegisterSmsHandler extends EventHandler {

    final RegisterActivity activity;

    RegisterSmsHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterEvent(int event, int result, Object data) {
        Message msg = new Message();
        msg.arg1 = event;
        msg.arg2 = result;
        msg.obj = data;
        activity.handler.sendMessage(msg);
    }
}
