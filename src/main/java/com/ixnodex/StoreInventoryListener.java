/*
 * Handles the result of an inventory query on the store screen. On failure it shows an alert with
 * the result. Otherwise it finds one owned purchase and consumes it through the store's consume
 * listener.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.Inventory;

class StoreInventoryListener implements BillingHelper.BillingPurchaseListener {

        final Store store;

        StoreInventoryListener(Store store) {
            this.store = store;
        }

        @Override
        public void onQueryFinished(BillingResult result, Inventory inventory) {
            if (result.isFailure()) {
                store.showAlertDialog(store.getResources().getString(R.string.Failed_to_query_inventory) + ": " + result);
            } else {
                try {
                    // Checks item ids in order, consumes only the first owned one and returns;
                    // other owned items wait for a later query.
                    for (int i = 0; i < store.itemInAppIds.length; i++) {
                        if (inventory.getPurchase(store.itemInAppIds[i]) != null && inventory.hasPurchase(store.itemInAppIds[i])) {
                            store.billingHelper.consumeAsync(inventory.getPurchase(store.itemInAppIds[i]), store.consumeListener);
                            return;
                        }
                    }
                    // The page-driven product is checked only when isFromHtml is set and no listed
                    // item was owned.
                    if (store.isFromHtml) {
                        inventory.getPurchase(store.inAppId);
                        if (inventory.hasPurchase(store.inAppId)) {
                            store.billingHelper.consumeAsync(inventory.getPurchase(store.inAppId), store.consumeListener);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // Any exception is printed and the query result is dropped.
                    e.printStackTrace();
                }
            }
        }
    }
