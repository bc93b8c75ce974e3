/*
 * Loads the page named by the webUrl extra into a WebView with JavaScript enabled and a
 * transparent background, and titles the screen with the webTitle extra. Page events go to
 * ProgressWebViewClient and ProgressChromeClient, which both receive this activity. Back presses
 * step through the WebView's history before closing the screen.
 */
package com.health.crowdfunding.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.health.crowdfunding.R;

public class BaseWebViewActivity extends BaseActivity {
    protected String webUrl;
    protected WebView webView;
    ProgressBar progressBar;

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_load);
        // Builds the action bar with an empty title so setTitleText below has a view to write
        // into; an empty webTitle leaves the title blank.
        setActionBarTitle("");

        progressBar = ((ProgressBar) findViewById(R.id.progressBar));
        webView = (WebView) findViewById(R.id.loadWebView);
        // 其次把WebView的背景颜色的透明度调整一下
        webView.setBackgroundColor(Color.parseColor("#00000000"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 背景透明
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new ProgressWebViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));

        Intent intent = getIntent();
        webUrl = intent.getStringExtra("webUrl");
        String webTitle = intent.getStringExtra("webTitle");
        webView.loadUrl(webUrl);

        if (!TextUtils.isEmpty(webTitle)) {
            setTitleText(webTitle);
        }
    }
}
