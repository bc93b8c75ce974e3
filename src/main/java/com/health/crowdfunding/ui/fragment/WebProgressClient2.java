/*
 * Ties WebViewFragment's progress bar to page loads: each page start shows the bar at zero, and
 * each finish hides it and resets it to zero for the next load.
 */
package com.health.crowdfunding.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the fragment's progress bar while a page loads, and keeps links inside the web view.
 */
class WebProgressClient2 extends WebViewClient {

    final WebViewFragment fragment;

    WebProgressClient2(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.progressBar.setProgress(0);
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        fragment.progressBar.setProgress(0);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (URLUtil.isNetworkUrl(url)) {
            view.loadUrl(url);
        }
        // Returning true for every URL means the WebView never navigates on its own. Only http and
        // https URLs are loaded, in this same view, and other schemes are not loaded at all.
        return true;
    }
}
