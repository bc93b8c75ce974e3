package com.health.crowdfunding.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.health.crowdfunding.R;
import com.health.crowdfunding.picker.Navigator;

/**
 * 启动页: shows for a moment, then opens the main tabs on the home tab.
 */
public class SplashActivity extends Activity {
    /**
     * Created with the activity on the main thread, so posted work runs there.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The next screen opens after 2000 ms, through SplashRunnable holding this activity.
        handler.postDelayed(new SplashRunnable(this), 2000);
    }

    void startNextActivity() {
        Navigator.startMainTabs(this, R.id.homeText);
        // Finished so that back from the main tabs does not return here.
        finish();
    }
}
