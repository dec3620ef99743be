/*
 * Runs when WebActivitytwo's billing setup finishes.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;

/**
 * Billing setup of the promo web offer: reports a failed setup, then queries the inventory when
 * the helper is ready and idle.
 */
class BillingSetupListener implements BillingHelper.SetupFinishedListener {
    final WebActivitytwo activity;

    BillingSetupListener(WebActivitytwo activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        // A failed setup only raises the alert; the readiness check below still runs.
        if (!result.isSuccess()) {
            activity.showAlert(activity.getResources().getString(R.string.Your_Chips_could_not_be_added_Please_try_again));
        }
        try {
            // The inventory is queried only when the helper is ready and not busy. Any exception,
            // including one from queryInventory, shows the setup-problem alert instead.
            if (activity.iabHelper.isReady() && !activity.iabHelper.isBusy()) {
                activity.iabHelper.queryInventory(activity.purchaseListener);
            }
        } catch (Exception e) {
            activity.showAlert(activity.getResources().getString(R.string.Problem_setting_up_inapp_billing));
        }
    }
}
