package com.ixnodex;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.View;

/**
 * WebViewClient for the dashboard's promo page. Once a page finishes loading, it makes the
 * dashboard's web view visible and opens the web offer. The WebView stays hidden until this point.
 */
class PromoWebViewClient extends WebViewClient {
    final DashboardMessageHandler holder;

    PromoWebViewClient(DashboardMessageHandler webViewHolder) {
        this.holder = webViewHolder;
    }

    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        this.holder.dashboard.state.webView.setVisibility(View.VISIBLE);
        this.holder.dashboard.openWebOffer();
    }
}
