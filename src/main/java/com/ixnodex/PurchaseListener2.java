/*
 * Handles the end of a purchase started from WebActivitythree. A failed result shows an error
 * alert. A success whose SKU matches productId (case-insensitive) is submitted with extraData and
 * then consumed asynchronously with consumeListener. Successful purchases for other SKUs are
 * ignored.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.PurchaseData;

import utils.Logger;

class PurchaseListener2 implements BillingHelper.BillingFinishedListener {
    final WebActivitythree webScreen;

    PurchaseListener2(WebActivitythree activitythree) {
        webScreen = activitythree;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, PurchaseData info) {
        Logger.log("_PURCHASE_DATA :@ store " + info);
        if (result.isFailure()) {
            webScreen.showAlert(webScreen.getResources().getString(R.string.There_is_some_problem_purchasing_this_pack));
        } else if (info.getSku().toString().equalsIgnoreCase(webScreen.productId)) {
            // When the order id is empty, the purchase token is submitted in its place.
            if (info.getOrderId().equals("")) {
                webScreen.submitPurchase(info.getPurchaseToken(), webScreen.extraData, info);
            } else {
                webScreen.submitPurchase(info.getOrderId(), webScreen.extraData, info);
            }
            // Consumption is started only after submission; an exception here is only logged.
            try {
                webScreen.billingHelper.consumeAsync(info, webScreen.consumeListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
