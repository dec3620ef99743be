/*
 * Billing callback for a finished consume that plays a sound and shows an error alert when the
 * consume did not succeed.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.PurchaseData;

class StoreConsumeListener implements BillingHelper.BillingErrorListener {

    final Store store;


    StoreConsumeListener(Store store) {
        this.store = store;
    }


    @Override

    public void onConsumeFinished(PurchaseData purchase, BillingResult result) {
        // The sound plays on every result; only the alert depends on isSuccess.
        store.playSoundEffect(0);
        if (!result.isSuccess()) {
            store.showAlertDialog(store.getResources().getString(R.string.ErrorConsuming) + ": "
                    + result);
        }
    }
}
