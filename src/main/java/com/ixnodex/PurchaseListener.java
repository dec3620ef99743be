/*
 * Handles the result of buying the special offer. A failure shows a problem alert. A success for
 * the offer's SKU is sent to the server with the offer id and then consumed, with setupListener
 * receiving the consume result; purchases of any other SKU are ignored.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.PurchaseData;

class PurchaseListener implements BillingHelper.BillingFinishedListener {
    final Activity_SpecialOffer_new offer;

    PurchaseListener(Activity_SpecialOffer_new offer2) {
        this.offer = offer2;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, PurchaseData purchase) {
        if (result.isFailure()) {
            Activity_SpecialOffer_new activity_SpecialOffer_new = this.offer;
            activity_SpecialOffer_new.showAlertDialog(this.offer.getResources().getString(R.string.There_is_some_problem_purchasing_this_pack));
        } else if (purchase.getSku().toString().equalsIgnoreCase(this.offer.inAppId)) {
            // Fall back to the purchase token when there is no order id
            if (purchase.getOrderId().equals("")) {
                this.offer.sendPurchase(purchase.getPurchaseToken(), this.offer.offerId, purchase);
            } else {
                this.offer.sendPurchase(purchase.getOrderId(), this.offer.offerId, purchase);
            }
            // The server report has already been sent here, so a consume call that throws is only
            // logged.
            try {
                this.offer.iabHelper.consumeAsync(purchase, this.offer.setupListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
