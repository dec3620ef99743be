/*
 * Handles the end of in-app billing setup on the web purchase screen. It records whether billing
 * works, warns the user on failure, and queries owned items when the helper is ready.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;

class WebActivitythreeBillingListener implements BillingHelper.SetupFinishedListener {
    final WebActivitythree activity;

    WebActivitythreeBillingListener(WebActivitythree webActivitythree) {
        this.activity = webActivitythree;
    }

    @Override
    public void onSetupFinished(BillingResult iabResult) {
        // Purchases from the page's pack links run only while billing is set up.
        this.activity.appData.billingAvailable = iabResult.isSuccess();
        // A failed setup shows the message but does not return, so the ready check below still
        // runs.
        if (!iabResult.isSuccess()) {
            this.activity.showMessage(this.activity.getResources().getString(R.string.Your_Chips_could_not_be_added_Please_try_again));
        }
        try {
            // The query runs only when the helper is ready and not busy, and its result goes to
            // the activity's inventoryListener.
            if (this.activity.billingHelper.isReady() && !this.activity.billingHelper.isBusy()) {
                this.activity.billingHelper.queryInventory(this.activity.inventoryListener);
            }
        } catch (Exception e) {
            // Any exception from the query shows the setup problem message, not a stack trace.
            this.activity.showMessage(this.activity.getResources().getString(R.string.Problem_setting_up_inapp_billing));
        }
    }
}
