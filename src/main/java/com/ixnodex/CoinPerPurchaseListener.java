/*
 * Receives the outcome of an in-app purchase on the coin screen. On success it matches the bought
 * SKU against inAppIds, reports the purchase to the server with the coin id at the same index,
 * shows a wait message and asks billing to consume it; failures show a cancel or error message.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.PurchaseData;

class CoinPerPurchaseListener implements BillingHelper.BillingFinishedListener {
    final Coin_per coinPer;
    int billingResponse;

    CoinPerPurchaseListener(Coin_per coin) {
        this.coinPer = coin;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, PurchaseData info) {
        if (!result.isFailure()) {
            int i = 0;
            // The loop does not stop at a match, so each index whose id equals the SKU, ignoring
            // case, is reported and consumed.
            while (i < this.coinPer.inAppIds.length) {
                if (info.getSku().toString().equalsIgnoreCase(this.coinPer.inAppIds[i])) {
                    // Fall back to the purchase token when there is no order id
                    if (info.getOrderId().equals("")) {
                        this.coinPer.sendPurchase(info.getPurchaseToken(), this.coinPer.coinIds[i], info);
                    } else {
                        this.coinPer.sendPurchase(info.getOrderId(), this.coinPer.coinIds[i], info);
                    }
                    this.coinPer.postUpdateToUi(this.coinPer.getResources().getString(R.string.PleaseWait));
                    // The consume result is delivered to billingErrorListener.
                    this.coinPer.billingHelper.consumeAsync(info, this.coinPer.billingErrorListener);
                }
                i++;
            }
        } else if (this.billingResponse == 7) {
            this.coinPer.onSelectionChanged("Your transaction is cancelled");
        } else {
            this.coinPer.showCancelledMessage("Error purchasing: " + result);
        }
    }
}
