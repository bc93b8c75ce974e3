/*
 * Copies the WebView's loading progress, from 0 to 100, onto the BaseWebViewActivity progress bar
 * each time the chrome client reports a change.
 */
package com.health.crowdfunding.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient
{

	final BaseWebViewActivity activity;

	ProgressChromeClient(BaseWebViewActivity baseWebViewActivity)
	{
		activity = baseWebViewActivity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		super.onProgressChanged(view, newProgress);
		activity.progressBar.setProgress(newProgress);
	}
}
