/*
 * Handles an inventory query for the coin purchase screen and consumes at most one owned product.
 * A failed query is passed as text to onSelectionChanged. Otherwise inAppIds is scanned in order
 * and the first id the inventory both returns and reports as purchased is consumed asynchronously
 * with billingErrorListener as the callback; a null inAppIds does nothing.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.Inventory;

class InventoryQueryListener3 implements BillingHelper.BillingPurchaseListener {
    final Coin_per coinPer;

    InventoryQueryListener3(Coin_per coin_per) {
        this.coinPer = coin_per;
    }

    @Override
    public void onQueryFinished(BillingResult iabResult, Inventory inventory) {
        try {
            if (iabResult.isFailure()) {
                this.coinPer.onSelectionChanged("Failed to query inventory: " + iabResult);
            } else if (this.coinPer.inAppIds != null) {
                // consume the first owned product found
                int i = 0;
                while (i < this.coinPer.inAppIds.length) {
                    // An id is skipped unless getPurchase is non-null and hasPurchase is true.
                    if (inventory.getPurchase(this.coinPer.inAppIds[i]) == null || !inventory.hasPurchase(this.coinPer.inAppIds[i])) {
                        i++;
                    } else {
                        this.coinPer.billingHelper.consumeAsync(inventory.getPurchase(

                                this.coinPer.inAppIds[i]), this.coinPer.billingErrorListener);
                        return;
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception, including one from consumeAsync, is printed and the scan stops.
            ex.printStackTrace();
        }
    }
}
