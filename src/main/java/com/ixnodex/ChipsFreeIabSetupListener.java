/*
 * Handles the end of billing setup for the free-chips screen. A failed setup shows an info dialog,
 * but control still falls through. An inventory query then starts only if the billing manager is
 * ready and not busy, and its results go to the activity's purchase listener. Any exception while
 * starting the query shows a setup-problem dialog instead.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;

class ChipsFreeIabSetupListener implements BillingHelper.SetupFinishedListener {
    final Chips_free activity;

    ChipsFreeIabSetupListener(Chips_free chips_free) {
        this.activity = chips_free;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            this.activity.showInfoDialog(this.activity.getResources().getString(R.string.Your_Chips_could_not_be_added_Please_try_again));
        }
        try {
            // The ready-and-idle check, not the setup result, decides whether the query runs.
            if (this.activity.billingManager.isReady() && !this.activity.billingManager.isBusy()) {
                this.activity.billingManager.queryInventory(this.activity.purchaseListener);
            }
        } catch (Exception e) {
            this.activity.showInfoDialog(this.activity.getResources().getString(R.string.Problem_setting_up_inapp_billing));
        }
    }
}
