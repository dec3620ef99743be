/*
 * Consume callback for the special offer screen. It calls notifyStatus(96) first whatever the
 * result, and only on failure shows the localized consume-error string followed by the billing
 * result.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.PurchaseData;

class NewOfferConsumeListener implements BillingHelper.BillingErrorListener {
    final New_special_offer offer;

    NewOfferConsumeListener(New_special_offer new_special_offer) {
        this.offer = new_special_offer;
    }

    @Override
    public void onConsumeFinished(PurchaseData purchase, BillingResult result) {
        offer.notifyStatus(96);
        if (result.isSuccess()) {
            return;
        }
        offer.showMessage(offer.getResources().getString(R.string.ErrorConsuming) + ": " + result);
    }
}
