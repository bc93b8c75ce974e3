/*
 * Deletes the activity's cache directory tree. Only when FileUtils reports that the deletion
 * succeeded does it show a success toast and reset the displayed size to "0B".
 */
package com.health.crowdfunding.ui.mine;

import java.io.File;

import com.caltavia.library.util.FileUtils;
import com.caltavia.library.util.UiUtils;

class ClearCacheTask implements Runnable {

    final SettingsActivity activity;

    ClearCacheTask(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (FileUtils.deleteRecursively(new File(activity.cachePath))) {
            UiUtils.showToast(activity, "删除成功!");
            activity.cacheText.setText("0B");
        }
    }
}
