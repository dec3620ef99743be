/*
 * Consumption callback for the web activity. It always passes code 96 to handleResult, then shows
 * an error alert with the result text if consumption failed.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.PurchaseData;

class WebActivityConsumeListener implements BillingHelper.BillingErrorListener {
    final WebActivitytwo activity;

    WebActivityConsumeListener(WebActivitytwo webActivitytwo) {
        this.activity = webActivitytwo;
    }

    @Override
    public void onConsumeFinished(PurchaseData purchaseData, BillingResult result) {
        this.activity.handleResult(96);
        if (!result.isSuccess()) {
            // The result's string form is appended after the localized message.
            this.activity.showAlert(this.activity.getResources().getString(R.string.ErrorConsuming) + ": " + result);
        }
    }
}
