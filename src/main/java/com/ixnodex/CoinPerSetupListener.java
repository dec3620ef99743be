/*
 * Runs when in-app billing setup ends on the coin screen. On success it queries the inventory with
 * the purchase listener; on failure, or if the query throws, it shows a setup problem message
 * through onSelectionChanged.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;

class CoinPerSetupListener implements BillingHelper.SetupFinishedListener {
    final Coin_per coinPer;

    CoinPerSetupListener(Coin_per coin) {
        this.coinPer = coin;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        if (result.isSuccess()) {
            try {
                // When the helper is not ready or is busy, the query is skipped and no message is
                // shown.
                if (this.coinPer.billingHelper.isReady() && !this.coinPer.billingHelper.isBusy()) {
                    this.coinPer.billingHelper.queryInventory(this.coinPer.billingPurchaseListener);
                }
            } catch (Exception e) {
                this.coinPer.onSelectionChanged("Problem setting up In-App Billing");
            }
        } else {
            this.coinPer.onSelectionChanged("Problem setting up in-app billing: " + result);
        }
    }
}
