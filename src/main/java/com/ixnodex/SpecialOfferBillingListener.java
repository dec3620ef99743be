/*
 * Runs when billing setup completes for the special offer screen. A failed setup shows an alert,
 * but the readiness check below still runs. When the helper is ready and idle, the inventory query
 * starts with the owner's queryListener. An exception shows a setup-problem alert.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;

class SpecialOfferBillingListener implements BillingHelper.SetupFinishedListener {
    final Activity_SpecialOffer_new owner;
    SpecialOfferBillingListener(Activity_SpecialOffer_new o) { owner = o; }
    @Override
    public void onSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            owner.showAlertDialog(owner.getResources().getString(R.string.Your_Chips_could_not_be_added_Please_try_again));
        }
        try {
            if (owner.iabHelper.isReady() && !owner.iabHelper.isBusy()) {
                owner.iabHelper.queryInventory(owner.queryListener);
            }
        } catch (Exception e) {
            owner.showAlertDialog(owner.getResources().getString(R.string.Problem_setting_up_inapp_billing));
        }
    }
}
