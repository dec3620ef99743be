/*
 * Handles a finished in-app purchase on the dashboard. A failure shows an alert whose callback is
 * ReConsumeAlertCallback. A success for the SKU in spareText, compared ignoring case, is first
 * sent for verification with spareText2 and then consumed with inventoryCallback. Successful
 * purchases of other SKUs are ignored.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.PurchaseData;

class PurchaseFinishedListener implements BillingHelper.BillingFinishedListener {
    final Dashboard dashboard;

    PurchaseFinishedListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onPurchaseFinished(BillingResult iabResult, PurchaseData purchaseData) {
        if (iabResult.isFailure()) {
            this.dashboard.state.showMessageDialog(this.dashboard, "Alert", this.dashboard.getResources().getString(R.string.There_is_some_problem_purchasing_this_pack), "Ok", "", "", new ReConsumeAlertCallback(this));
        } else if (purchaseData.getSku().toString().equalsIgnoreCase(this.dashboard.spareText)) {
            // An empty order id is replaced by the purchase token as the identifier sent for
            // verification.
            if (purchaseData.getOrderId().equals("")) {
                this.dashboard.sendPurchaseVerify(purchaseData.getPurchaseToken(), this.dashboard.spareText2, purchaseData);
            } else {
                this.dashboard.sendPurchaseVerify(purchaseData.getOrderId(), this.dashboard.spareText2, purchaseData);
            }
            try {
                // Consume errors are printed; the verify request has already been sent by then.
                this.dashboard.billingHelper.consumeAsync(purchaseData, this.dashboard.inventoryCallback);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
