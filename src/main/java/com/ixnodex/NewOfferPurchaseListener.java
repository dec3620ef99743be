/*
 * Purchase-finished callback for the special offer screen. A failed purchase shows a localized
 * error and stops. A successful one whose SKU matches the offer's product id, ignoring case, is
 * reported to the server with the selected pack and then consumed asynchronously through the
 * offer's consume listener. Purchases with other SKUs are left untouched.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.PurchaseData;

class NewOfferPurchaseListener implements BillingHelper.BillingFinishedListener {
    final New_special_offer offer;

    NewOfferPurchaseListener(New_special_offer new_special_offer) {
        this.offer = new_special_offer;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, PurchaseData purchase) {
        if (result.isFailure()) {
            offer.showMessage(offer.getResources().getString(
                    R.string.There_is_some_problem_purchasing_this_pack));
            return;
        }
        if (purchase.getSku().toString().equalsIgnoreCase(offer.productId)) {
            // Fall back to the token when no order id is present
            if (purchase.getOrderId().equals("")) {
                offer.sendPurchaseToServer(purchase.getPurchaseToken(), offer.selectedPack, purchase);
            } else {
                offer.sendPurchaseToServer(purchase.getOrderId(), offer.selectedPack, purchase);
            }
            try {
                // Consuming starts only after the server report call has been made. An exception
                // from consumeAsync is only printed, and the purchase is then not consumed here.
                offer.billingHelper.consumeAsync(purchase, offer.consumeListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
