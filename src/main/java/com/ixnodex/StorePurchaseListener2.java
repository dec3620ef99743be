/*
 * Handles a finished purchase on the store screen; the first matching case wins. Failure shows a
 * cancel alert. A started purchase, a page-driven purchase or a listed item each report the order
 * to the server and consume the purchase when the product id matches, compared without case.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.PurchaseData;

class StorePurchaseListener2 implements BillingHelper.BillingFinishedListener {

        final Store store;

        StorePurchaseListener2(Store store) {
            this.store = store;
        }

        @Override
        public void onPurchaseFinished(BillingResult result, PurchaseData info) {
            if (result.isFailure()) {
                store.showAlertDialog("Your transaction is cancelled");
            } else if (store.isPurchaseStarted) {

                // A different product id here is ignored: nothing is sent or consumed.
                if (info.getSku().toString().equalsIgnoreCase(store.selectedInAppId)) {
                    store.sendPurchaseToServer(info.getOrderId(), store.selectedItemId, info);
                    store.billingHelper.consumeAsync(info, store.consumeListener);
                }
            } else if (store.isFromHtml) {
                // Cleared first, so later purchases take the listed-item path unless the flag is
                // set again.
                store.isFromHtml = false;
                if (info.getSku().toString().equalsIgnoreCase(store.inAppId)) {
                    store.billingHelper.consumeAsync(info, store.consumeListener);
                    // An empty order id falls back to the purchase token as the server reference.
                    if (info.getOrderId().equals("")) {
                        store.sendPurchaseToServer(info.getPurchaseToken(), store.planId, info);
                    } else {
                        store.sendPurchaseToServer(info.getOrderId(), store.planId, info);
                    }
                }
            } else {
                // itemInAppIds and itemIds are parallel: a match at index i reports itemIds[i].
                // The loop does not stop at a match, so each matching entry reports and consumes.
                for (int i = 0; i < store.itemInAppIds.length; i++) {
                    if (info.getSku().toString().equalsIgnoreCase(store.itemInAppIds[i])) {
                        if (info.getOrderId().equals("")) {
                            store.sendPurchaseToServer(info.getPurchaseToken(), store.itemIds[i], info);
                        } else {
                            store.sendPurchaseToServer(info.getOrderId(), store.itemIds[i], info);
                        }
                        store.billingHelper.consumeAsync(info, store.consumeListener);
                    }
                }
            }
        }
    }
