/*
 * Receives the inventory query result for the free-chips screen. On failure it shows a dialog that
 * includes the result. On success it looks up the purchase for the activity's inAppId and, if one
 * is owned, starts an asynchronous consume that reports back to the activity's setupListener.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.Inventory;
import com.inapp.util.PurchaseData;

class ChipsFreeInventoryListener implements BillingHelper.BillingPurchaseListener {
    final Chips_free chipsFree;

    ChipsFreeInventoryListener(Chips_free chips_free) {
        this.chipsFree = chips_free;
    }

    @Override
    public void onQueryFinished(BillingResult result, Inventory inventory) {
        if (result.isFailure()) {
            // The result is appended through string concatenation, so its toString text appears
            // after the colon.
            this.chipsFree.showInfoDialog(this.chipsFree.getResources().getString(R.string.Failed_to_query_inventory) + ": " + result);
            return;
        }
        PurchaseData purchaseData = null;
        try {
            // An empty inAppId skips the lookup, leaving purchaseData null so nothing is consumed.
            if (!this.chipsFree.inAppId.equals("")) {
                purchaseData = inventory.getPurchase(this.chipsFree.inAppId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both the looked-up purchase and hasPurchase must confirm ownership before consuming; any
        // exception from consumeAsync is only printed.
        if (purchaseData != null && inventory.hasPurchase(this.chipsFree.inAppId)) {
            try {
                this.chipsFree.billingManager.consumeAsync(inventory.getPurchase(this.chipsFree.inAppId), this.chipsFree.setupListener);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
