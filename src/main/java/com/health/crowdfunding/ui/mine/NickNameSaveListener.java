/*
 * Save handler for the nickname dialog. It reads the field when the button is pressed, so the
 * latest edit is sent, and passes the text untrimmed to MyInfoActivity.updateNickName. Which
 * button was pressed is ignored.
 */
package com.health.crowdfunding.ui.mine;

import android.content.DialogInterface;
import android.widget.EditText;

class NickNameSaveListener implements DialogInterface.OnClickListener {

    final MyInfoActivity activity;
    final EditText input;

    NickNameSaveListener(MyInfoActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.updateNickName(input.getText().toString());
    }
}
