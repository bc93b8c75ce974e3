/*
 * Shows a web page in a WebView with JavaScript enabled and a transparent background, with load
 * progress shown through WebProgressClient. The URL comes from the loadUrl argument that
 * newInstance sets and onCreate reads, or later from setUrl or loadUrl. onCreateView loads the
 * stored url each time it returns the view.
 */
package com.health.crowdfunding.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.health.crowdfunding.R;

public class WebViewFragment extends BaseFragment {

    private String url;
    /**
     * Inflated once and reused, so the same WebView instance is kept when the view is recreated.
     */
    private View rootView;
    protected WebView webView;
    ProgressBar progressBar;

    private void initViews() {

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        webView = (WebView) rootView.findViewById(R.id.loadWebView);
        webView.setBackgroundColor(Color.parseColor("#00000000"));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色

        webView.setWebViewClient(new WebProgressClient2(this));
        webView.setWebChromeClient(new WebProgressClient(this));
    }

    public static WebViewFragment newInstance(WebViewFragment fragment, String url){
        final Bundle args = new Bundle();
        args.putString("loadUrl", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_project_dynamic, container, false);
            initViews();
        }
        // Detached from any previous container, since Android will not add a view that already has
        // a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        webView.loadUrl(url);
        return rootView;
    }

    /**
     * Before the view exists this only stores the url, which onCreateView loads later.
     */
    public void setUrl(String url){
        this.url = url;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * Unlike setUrl it calls webView directly, so onCreateView must have run first.
     */
    public void loadUrl(String url){
        this.url = url;
        webView.loadUrl(this.url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Do stuff such as retrieving arguments etc

        Bundle arguments = getArguments();
        if (null != arguments) {
            this.url = arguments.getString("loadUrl");
        }
    }
}
