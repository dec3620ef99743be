/*
 * Inventory query callback of the offer screen, held there as queryListener. A failed query shows
 * the localized failure text followed by the result, and a successful one consumes any owned copy
 * of the offer's product.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.Inventory;

/**
 * After the inventory query of the "not enough chips" offer, consumes the offer's purchase if one
 * is owned.
 */
class NewOfferInventoryListener implements BillingHelper.BillingPurchaseListener {
    final New_special_offer offer;

    NewOfferInventoryListener(New_special_offer offer) {
        this.offer = offer;
    }

    @Override
    public void onQueryFinished(BillingResult result, Inventory inventory) {
        if (result.isFailure()) {
            offer.showInfoDialog(offer.getResources().getString(R.string.Failed_to_query_inventory) + result);
            return;
        }
        // Both checks must pass; the consume result goes to the screen's consumeListener, created
        // together with the screen.
        if (inventory.getPurchase(offer.productId) != null && inventory.hasPurchase(offer.productId)) {
            offer.billingHelper.consumeAsync(inventory.getPurchase(offer.productId), offer.consumeListener);
        }
    }
}
