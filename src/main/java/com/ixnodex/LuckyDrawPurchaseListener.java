/*
 * Receives the end of the lucky-card purchase flow and routes the outcome to one of three activity
 * methods, using the sku and plan the activity stored before launching.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.PurchaseData;

/** The lucky-card purchase finished: a bought card is consumed and sent for verification. */
class LuckyDrawPurchaseListener implements BillingHelper.BillingFinishedListener {
    final Activity_LuckyDraw luckyDraw;

    LuckyDrawPurchaseListener(Activity_LuckyDraw luckyDraw) {
        this.luckyDraw = luckyDraw;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, PurchaseData purchase) {
        if (result.isSuccess()) {
            // Consumption starts asynchronously before verification is sent, so the two run side
            // by side; consume errors go to the activity's billing error listener.
            luckyDraw.billing.consumeAsync(purchase, luckyDraw.billingErrorListener);
            luckyDraw.onPurchaseVerified(luckyDraw.skuId, luckyDraw.planId, purchase);
        } else if (purchase == null) {
            luckyDraw.onPurchaseCancelled();
        } else {
            luckyDraw.showError(result.toString());
        }
    }
}
