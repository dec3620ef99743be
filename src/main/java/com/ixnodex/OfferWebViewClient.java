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
     * onLoadResource fires for each resource and shows the web view. onPageFinished hides it, so
     * it ends hidden unless a later resource load shows it again.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loadingIndicator.setVisibility(View.GONE);
        activity.webView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        activity.loadingIndicator.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
    }
}
