/*
 * Handles the confirm button of the clear-cache dialog by clearing the stored cache and the saved
 * user info, then opening the main tabs with the home tab selected.
 */
package com.health.crowdfunding.ui.mine;

import android.content.DialogInterface;

import com.health.crowdfunding.R;
import com.health.crowdfunding.picker.Navigator;
import com.health.crowdfunding.user.PreferenceStore;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {

    final SettingsActivity activity;

    ClearCacheConfirmListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceStore.clearCache(activity);
        PreferenceStore.clearUserInfo(activity);
        // Runs after both clears, so the main tabs open with the user info already removed.
        Navigator.startMainTabs(activity, R.id.homeText);
    }
}
