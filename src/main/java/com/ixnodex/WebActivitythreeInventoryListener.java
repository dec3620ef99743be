/*
 * Handles the result of the inventory query. If the activity's productId is already owned, the
 * purchase is passed to the consume step and its result goes to consumeListener.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.Inventory;

class WebActivitythreeInventoryListener implements BillingHelper.BillingPurchaseListener {
    final WebActivitythree activity;

    WebActivitythreeInventoryListener(WebActivitythree webActivitythree) {
        this.activity = webActivitythree;
    }

    @Override
    public void onQueryFinished(BillingResult result, Inventory inventory) {
        if (result.isFailure()) {
            // The failure message adds the result's string form after a colon.
            this.activity.showMessage(this.activity.getResources().getString(R.string.Failed_to_query_inventory) + ": " + result);
            return;
        }
        try {
            // Both the lookup and the ownership check must pass before anything is consumed; if
            // productId is not owned, nothing happens.
            if (inventory.getPurchase(this.activity.productId) != null && inventory.hasPurchase(this.activity.productId)) {
                this.activity.billingHelper.consumeAsync(inventory.getPurchase(this.activity.productId), this.activity.consumeListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
