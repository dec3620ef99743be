package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;

/**
 * Reacts to the end of billing setup for New_special_offer. A failed result shows a "chips could
 * not be added" dialog. Afterwards, the inventory is queried through the offer's queryListener.
 */
class InAppBillingSetupListener implements BillingHelper.SetupFinishedListener {
    final New_special_offer offer;

    InAppBillingSetupListener(New_special_offer newSpecialOffer) {
        this.offer = newSpecialOffer;
    }

    public void onSetupFinished(BillingResult billingResult) {
        if (!billingResult.isSuccess()) {
            // Execution does not stop after this dialog; the inventory query below is still tried.
            this.offer.showInfoDialog(this.offer.getResources().getString(R.string.Your_Chips_could_not_be_added_Please_try_again));
        }
        try {
            // The query runs only when the helper reports it is ready and not busy; otherwise
            // nothing further happens.
            if (this.offer.billingHelper.isReady() && !this.offer.billingHelper.isBusy()) {
                this.offer.billingHelper.queryInventory(this.offer.queryListener);
            }
        } catch (Exception exception1) {
            this.offer.showInfoDialog(this.offer.getResources().getString(R.string.Problem_setting_up_inapp_billing));
            exception1.printStackTrace();
        }
    }
}
