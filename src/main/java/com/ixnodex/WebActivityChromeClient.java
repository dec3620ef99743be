/*
 * Chrome client for the offer web page. It logs each load progress change the WebView reports,
 * after the default handling.
 */
package com.ixnodex;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebActivityChromeClient extends WebChromeClient {
    final WebActivitythree activity;

    WebActivityChromeClient(WebActivitythree webActivitythree) {
        this.activity = webActivitythree;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        // Progress is the WebView's 0 to 100 value.
        utils.Logger.log("New OFFER LOGIC >>> WEBVIEW >>>_WEB_VIEW : progress : " + i);
    }
}
