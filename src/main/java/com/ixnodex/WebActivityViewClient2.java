/*
 * Web view client for the offer page. It shows the web view once a page finishes and intercepts
 * every link passed to shouldOverrideUrlLoading. A link with an "id" query parameter fills offer
 * fields on the activity according to its id type, then goes to handleAction. The WebView itself
 * never loads these links.
 */
package com.ixnodex;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.View;

class WebActivityViewClient2 extends WebViewClient {
    final WebActivitythree activity;

    WebActivityViewClient2(WebActivitythree webActivitythree) {
        this.activity = webActivitythree;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        utils.Logger.log("New OFFER LOGIC >>> WEBVIEW >>>_WEB_VIEW : finished");
        // The web view becomes visible only after a page finishes loading.
        this.activity.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        utils.Logger.log("New OFFER LOGIC >>> WEBVIEW >>>_URL OF CLICK......" + url);
        Uri parse = Uri.parse(url);
        // Links without an "id" parameter are dropped with no action.
        if (!(parse == null || parse.getQueryParameter("id") == null)) {
            utils.Logger.log("New OFFER LOGIC >>> WEBVIEW >>>>>>> DATA >>>>" + parse.toString());
            // The Spinner match ignores case, while "chips" and "coins" below must match exactly.
            if (parse.getQueryParameter("id").equalsIgnoreCase("Spinner")) {
                utils.Logger.log("New OFFER LOGIC >>> WEBVIEW >>> DATA >>>>" + parse.toString());
                this.activity.spinnerName = parse.getQueryParameter("spinner_id");
                this.activity.spinnerIndex = parse.getQueryParameter("ispreview");
                this.activity.spinnerTag = parse.getQueryParameter("Order_id");
                // For example, ?id=Spinner&spinner_id=a&ispreview=1&Order_id=b sets spinnerName
                // "a", spinnerIndex "1", spinnerTag "b" and the prefix "m_".
                this.activity.offerPrefix = "m_";
            } else if (parse.getQueryParameter("id").equals("chips") || parse.getQueryParameter("id").equals("coins")) {
                String inAppId = parse.getQueryParameter("InAppId");
                // InAppId is lowercased. If it is absent or empty, the purchase fields below keep
                // their old values, but handleAction still runs.
                this.activity.productId = inAppId != null ? inAppId.toLowerCase() : null;
                if (this.activity.productId != null && this.activity.productId.length() > 0) {
                    this.activity.extraData = parse.getQueryParameter("PlanId");
                    this.activity.storeType = parse.getQueryParameter("StoreType");
                    this.activity.pendingData = parse.getQueryParameter("USD_Price");
                    // The USD_Price text is kept raw in pendingData and also parsed; for example,
                    // "4.99" gives an amount of 4.99.
                    this.activity.amount = Double.parseDouble(this.activity.pendingData);
                    // Linked and offer fields are set only when their parameters are present;
                    // otherwise earlier values stay.
                    if (parse.getQueryParameter("LinkedInAppId") != null) {
                        this.activity.spinnerSuffix = parse.getQueryParameter("LinkedInAppId").toLowerCase();
                    }
                    if (parse.getQueryParameter("LinkedOffer") != null) {
                        this.activity.pageTitle = parse.getQueryParameter("LinkedOffer");
                    }
                    if (parse.getQueryParameter("OfferId") != null) {
                        this.activity.offerId = parse.getQueryParameter("OfferId");
                    }
                    // Only StoreType "chip_store", in any case, selects chips with loaded true.
                    // Every other store type selects coins with loaded false.
                    if (this.activity.storeType.equalsIgnoreCase("chip_store")) {
                        this.activity.loaded = true;
                        this.activity.rewardType = "chips";
                    } else {
                        this.activity.loaded = false;
                        this.activity.rewardType = "coins";
                    }
                }
            }
            // Runs for every id value, including ones that match neither branch.
            this.activity.handleAction(parse.getQueryParameter("id"));
        }
        // Returning true tells the WebView not to load the URL itself.
        return true;
    }
}
