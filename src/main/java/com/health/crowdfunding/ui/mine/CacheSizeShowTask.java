/*
 * Writes a byte count into the settings cache label. For example, 512 gives "512B", 1536 gives
 * "1KB" (integer division) and 3145728 gives "3.0MB".
 */
package com.health.crowdfunding.ui.mine;

class CacheSizeShowTask implements Runnable {

    final SettingsActivity activity;
    final long size;

    CacheSizeShowTask(SettingsActivity activity, long size) {
        this.activity = activity;
        this.size = size;
    }

    @Override
    public void run() {
        activity.cacheText.setText(size < 1024 ? size + "B" : size < 1024 * 1024 ? size / 1024 + "KB"
                : String.format("%.1fMB", size / 1024f / 1024f));
    }
}
