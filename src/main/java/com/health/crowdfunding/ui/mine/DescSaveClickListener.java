/*
 * Handles the save button by sending the typed text to the activity's user-info update as the
 * "signature" field, with no local check on the text.
 */
package com.health.crowdfunding.ui.mine;

import android.view.View;

class DescSaveClickListener implements View.OnClickListener {

    final DescActivity activity;

    DescSaveClickListener(DescActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.updateUserInfo("signature", activity.inputText.getText().toString());
    }
}
