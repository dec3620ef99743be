/*
 * After a consume call finishes, reports result 0 to coinPer.onPurchaseResult whatever the
 * outcome. On failure it also passes an error text containing the billing result to
 * onSelectionChanged.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.PurchaseData;

class CoinPerConsumeListener implements BillingHelper.BillingErrorListener {
    final Coin_per coinPer;
    CoinPerConsumeListener(Coin_per coinPer) {
        this.coinPer = coinPer;
    }
    @Override
    public void onConsumeFinished(PurchaseData purchase, BillingResult result) {
        coinPer.onPurchaseResult(0);
        if (!result.isSuccess()) {
            coinPer.onSelectionChanged("Error while consuming: " + result);
        }

    }
}
