/*
 * WebView client for the agreement info page. A TLS certificate error cancels the load instead of
 * proceeding, and page completion is ignored.
 */
package com.welmebex.mp.lib.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class KcInfoWebViewClient extends WebViewClient {
    final PEKcInfoWebView owner;
    KcInfoWebViewClient(PEKcInfoWebView owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // cancel() aborts the request, so a page with a certificate error stays unloaded.
        handler.cancel();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
    }
}
