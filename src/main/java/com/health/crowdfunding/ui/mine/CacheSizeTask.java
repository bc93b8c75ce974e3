/*
 * Measures the total size of the activity's cache directory with FileUtils.getSize and passes that
 * byte count to the activity for display.
 */
package com.health.crowdfunding.ui.mine;

import java.io.File;

import com.caltavia.library.util.FileUtils;

class CacheSizeTask implements Runnable {

    final SettingsActivity activity;

    CacheSizeTask(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long size = FileUtils.getSize(new File(activity.cachePath));
        activity.showCacheSize(size);
    }
}
