/*
 * Chrome client for the web activity that keeps the default progress handling and logs each
 * progress value, from 0 to 100, on every change.
 */
package com.ixnodex;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import utils.Logger;

class WebProgressClient extends WebChromeClient {
    final WebActivitytwo webActivity;

    WebProgressClient(WebActivitytwo webActivity2) {
        this.webActivity = webActivity2;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        Logger.log("_WEB_VIEW : progress : " + progress);
    }
}
