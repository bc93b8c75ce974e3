/*
 * Forwards WebView page-load progress, reported from 0 to 100, to the WebViewFragment's
 * progressBar.
 */
package com.health.crowdfunding.ui.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {

    final WebViewFragment fragment;

    WebProgressClient(WebViewFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        super.onProgressChanged(view, newProgress);
        fragment.progressBar.setProgress(newProgress);
    }
}
