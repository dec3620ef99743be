/*
 * Handles the inventory query result for the web purchase screen. On success it consumes the
 * purchase that matches pendingOrderId and passes setupListener to consumeAsync for the consume
 * result.
 */
package com.ixnodex;

class PurchaseInventoryListener implements com.inapp.util.BillingHelper.BillingPurchaseListener {
    final WebActivitytwo activity;

    PurchaseInventoryListener(WebActivitytwo webActivitytwo) {
        this.activity = webActivitytwo;
    }

    @Override
    public void onQueryFinished(com.inapp.util.BillingResult result, com.inapp.util.Inventory inventory) {
        // On result.isFailure() the alert shows the result text and the inventory is not examined.
        if (result.isFailure()) {
            this.activity.showAlert(this.activity.getResources().getString(R.string.Failed_to_query_inventory) + ": " + result);
            return;
        }
        try {
            // Both checks must pass before consuming. If the id has no purchase nothing happens,
            // and any exception during lookup or consume is printed.
            if (inventory.getPurchase(this.activity.pendingOrderId) != null && inventory.hasPurchase(this.activity.pendingOrderId)) {
                this.activity.iabHelper.consumeAsync(inventory.getPurchase(this.activity.pendingOrderId), this.activity.setupListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
