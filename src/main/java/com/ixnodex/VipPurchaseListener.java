/*
 * Handles the end of a VIP purchase flow. A failed result shows an alert, while a purchase that
 * matches the selected SKU is reported to the server and then consumed asynchronously.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.PurchaseData;

class VipPurchaseListener implements BillingHelper.BillingFinishedListener {
    final Activity_UnlockVIP activity;

    VipPurchaseListener(Activity_UnlockVIP vip) {
        this.activity = vip;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, PurchaseData purchase) {
        if (result.isFailure()) {
            this.activity.showAlert(this.activity.getResources().getString(R.string.There_is_some_problem_purchasing_this_pack));
        } else if (purchase.getSku().toString().equalsIgnoreCase(this.activity.selectedSku)) {
            // Fall back to the token when the purchase carries no order id
            if (purchase.getOrderId().equals("")) {
                this.activity.sendPurchaseToServer(purchase.getPurchaseToken(), this.activity.selectedPack, purchase);
            } else {
                this.activity.sendPurchaseToServer(purchase.getOrderId(), this.activity.selectedPack, purchase);
            }
            // The progress dialog is shown once the server report is issued and before consumption
            // begins.
            this.activity.showProgressDialog(this.activity.getResources().getString(R.string.Processing));
            try {
                this.activity.billingHelper.consumeAsync(purchase, this.activity.consumeListener);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
