/*
 * Shows the activity's progress bar from zero when a page starts loading, and resets and hides it
 * when the page finishes. ProgressChromeClient fills in the values between.
 */
package com.health.crowdfunding.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProgressWebViewClient extends WebViewClient
{

	final BaseWebViewActivity activity;

	ProgressWebViewClient(BaseWebViewActivity baseWebViewActivity)
	{
		activity = baseWebViewActivity;
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		activity.progressBar.setProgress(0);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
		activity.progressBar.setProgress(0);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Only http and https URLs are loaded, in this same WebView; because true is returned for
		// every URL, links with other schemes are not loaded at all.
		if (URLUtil.isNetworkUrl(url))
		{
			view.loadUrl(url);
		}
		return true;
	}
}
