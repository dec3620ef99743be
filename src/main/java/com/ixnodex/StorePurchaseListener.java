/*
 * When billing setup finishes, a failed result shows a cancellation alert. A successful one
 * launches the purchase for store.inAppId if the store was opened from HTML. In both cases it then
 * queries the inventory if the helper is ready and not busy.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;

class StorePurchaseListener implements BillingHelper.SetupFinishedListener {
    final Store store;
    StorePurchaseListener(Store store) {
        this.store = store;
    }
    @Override
    public void onSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            store.showAlertDialog("Your transaction is cancelled successfully !");
        } else {
            if (store.isFromHtml) {
                if (store.billingHelper != null)
                    store.billingHelper.launchPurchaseFlow(store, store.inAppId, 10001, store.purchaseListener);
            }
        }

        try {
            // Any exception from this check or the query, including one from a null billingHelper,
            // is ignored.
            if (store.billingHelper.isReady() && !store.billingHelper.isBusy() )
                store.billingHelper.queryInventory(store.queryListener);
        } catch (Exception e) {
        }
    }
}
