/*
 * WebView client for the offer or payment page. When a page finishes loading, the close button
 * appears. Every navigation is intercepted instead of loaded: links that carry "id" but no
 * "InAppId" go to handleAction, and links that carry both start an in-app purchase through
 * iabHelper.
 */
package com.ixnodex;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import utils.Logger;
import android.view.View;

class WebViewPaymentClient extends WebViewClient {
    final WebActivitytwo webActivity;

    WebViewPaymentClient(WebActivitytwo webActivitytwo) {
        this.webActivity = webActivitytwo;
    }

    public void onPageFinished(WebView view, String url) {
        Logger.log("_WEB_VIEW : finished");
        // The close button stays hidden until the first page has finished loading.
        this.webActivity.app.closeButton.setVisibility(View.VISIBLE);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (uri != null) {
            // Returning true means the WebView does not load the URL, so a link without "id"
            // simply does nothing.
            if (uri.getQueryParameter("id") == null) {
                return true;
            }
            if (uri.getQueryParameter("InAppId") == null || uri.getQueryParameter("id") == null) {
                this.webActivity.handleAction(uri.getQueryParameter("id"));
                return true;
            }
            // The order id, plan id and optional "type" are stored on the activity before the
            // purchase starts, so the purchase listener can read them later.
            this.webActivity.pendingOrderId = uri.getQueryParameter("InAppId");
            this.webActivity.pendingPlanId = uri.getQueryParameter("PlanId");
            if (uri.toString().contains("type")) {
                this.webActivity.storeType = uri.getQueryParameter("type");
            }
            try {
                this.webActivity.session.playClickSound();
                // The purchase is launched only when a helper exists and is not busy. Otherwise
                // the tap only plays the click sound. Request code 10001 identifies this purchase.
                if (!(this.webActivity.iabHelper == null || this.webActivity.iabHelper.isBusy())) {
                    this.webActivity.iabHelper.launchPurchaseFlow(this.webActivity, this.webActivity.pendingOrderId, 10001, this.webActivity.queryListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
