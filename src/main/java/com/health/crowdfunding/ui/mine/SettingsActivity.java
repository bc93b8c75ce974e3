/*
 * Settings screen. CacheSizeTask measures the cache size off the main thread, and showCacheSize
 * displays it. Tapping the cache row posts ClearCacheTask, and the FAQ and feedback rows open
 * their screens. The logout row first asks for confirmation, with ClearCacheConfirmListener as the
 * confirm action.
 */
package com.health.crowdfunding.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.caltavia.library.util.UiUtils;
import com.health.crowdfunding.R;
import com.health.crowdfunding.ui.BaseActivity;
import com.health.crowdfunding.ui.QuestionActivity;

/**
 * 设置: the cache size and clearing it, the FAQ, feedback, and logging out.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    String cachePath;
    TextView cacheText;
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper; CacheSizeShowTask relies on that to update the TextView.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupActionBar(true, "设置");
        // Assigned before the size thread starts, so the path is set before anything on that
        // thread runs.
        cachePath = getCacheDir().getPath();
        cacheText = (TextView) findViewById(R.id.cacheText);
        findViewById(R.id.cacheLayout).setOnClickListener(this);
        findViewById(R.id.questionText).setOnClickListener(this);
        findViewById(R.id.feedbackText).setOnClickListener(this);
        findViewById(R.id.logoutText).setOnClickListener(this);
        new Thread(new CacheSizeTask(this)).start();
    }

    void showCacheSize(long size) {
        // Posting runs CacheSizeShowTask on the main looper, whichever thread calls this.
        handler.post(new CacheSizeShowTask(this, size));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cacheLayout:
                handler.post(new ClearCacheTask(this));
                break;
            case R.id.questionText:
                startActivity(new Intent(this, QuestionActivity.class));
                break;
            case R.id.feedbackText:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.logoutText:
                UiUtils.showConfirmDialog(this, "退出登录", "确定要退出当前账号吗？", "退出", "取消",
                        new ClearCacheConfirmListener(this), null);
                break;
        }
    }
}
