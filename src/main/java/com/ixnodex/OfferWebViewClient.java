package com.ixnodex;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class OfferWebViewClient extends WebViewClient {

    final WebActivitythree activity;

    OfferWebViewClient(WebActivitythree activity) {
        this.activity = activity;
    }

    /**
     * onLoadResource fires for each resource and shows the web view. onPageFinished shows it too,
     * so it ends visible.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loadingIndicator.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        activity.loadingIndicator.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
    }
}
