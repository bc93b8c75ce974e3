/*
 * Shows the page at PayConfig.promoUrl in a WebView, which is set up and loaded in hideBackButton;
 * the other hooks are empty.
 */
package com.welmebex.mp.lib.ui;

import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welmebex.mp.lib.crypto.PayConfig;
import com.welmebex.mp.resource.IdRes;
import com.welmebex.mp.resource.LayoutIds;

/**
 * Shows the introduction web page
 */
public class PEKcInfoWebView extends BaseUI {

	private WebView webView;

	@Override
	protected final void initViews() {

	}

	@Override
	protected final void initData() {
		this.setContentView(LayoutIds.payease_kc_intro);
	}

	@Override
	protected final void hideBackButton() {
		// Relies on the payease_kc_intro layout set in initData being in place.
		webView = (WebView) this.findViewById(IdRes.wvSimple);

		WebSettings webSettings = webView.getSettings();

		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		// Wide viewport plus overview mode open the page zoomed out to the screen width, and the
		// zoom controls let the user enlarge it.
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		// Only an https address gets KcInfoWebViewClient; an http address is still loaded below,
		// with the default client.
		if (URLUtil.isHttpsUrl(PayConfig.promoUrl)) {
			webView.setWebViewClient(new KcInfoWebViewClient(this));
		} else if (URLUtil.isHttpUrl(PayConfig.promoUrl)) {
		}
		if (URLUtil.isNetworkUrl(PayConfig.promoUrl)) {
			webView.loadUrl(PayConfig.promoUrl);
		}

	}

	@Override
	protected final void bindListeners() {

	}

	@Override
	public void onClick(View v) {

	}

}
