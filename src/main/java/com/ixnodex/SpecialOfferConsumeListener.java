/*
 * Answers BillingHelper's consume callback for the special-offer screen, ending its loading state
 * whatever the outcome.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.PurchaseData;

/**
 * Consume result for the special offer: hides the loader, and reports a failed consume.
 */
class SpecialOfferConsumeListener implements BillingHelper.BillingErrorListener {
    final Activity_SpecialOffer_new offer;

    SpecialOfferConsumeListener(Activity_SpecialOffer_new offer) {
        this.offer = offer;
    }

    @Override
    public void onConsumeFinished(PurchaseData purchase, BillingResult result) {
        // Code 96 is passed on every result, success or failure, before anything else.
        offer.playSound(96);
        if (!result.isSuccess()) {
            // The alert text is the ErrorConsuming string, a colon and the BillingResult's string
            // form.
            offer.showAlertDialog(offer.getResources().getString(R.string.ErrorConsuming) + ": " + result);
        }
    }
}
