/*
 * Handles the inventory query for the special offer. A failed query shows an alert with the result
 * text. An existing purchase of owner.inAppId is consumed asynchronously with owner.setupListener
 * as its callback.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.Inventory;

class SpecialOfferInventoryListener implements BillingHelper.BillingPurchaseListener {
    final Activity_SpecialOffer_new owner;
    SpecialOfferInventoryListener(Activity_SpecialOffer_new o) { owner = o; }

    @Override
    public void onQueryFinished(BillingResult result, Inventory inventory) {
        // The early return keeps a failed query from reading the inventory.
        if (result.isFailure()) {
            owner.showAlertDialog(owner.getResources().getString(R.string.Failed_to_query_inventory) + ": " + result);
            return;
        }
        try {
            // Both getPurchase and hasPurchase must agree before the purchase is consumed. Any
            // exception from either step is printed and ignored.
            if (inventory.getPurchase(owner.inAppId) != null && inventory.hasPurchase(owner.inAppId)) {
                owner.iabHelper.consumeAsync(inventory.getPurchase(owner.inAppId), owner.setupListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
