/*
 * Receives the result of consuming a purchase on the dashboard. It always sends sound event 96,
 * then, only on failure, shows an alert with the error text and the result.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.PurchaseData;

class DashboardConsumeListener implements BillingHelper.BillingErrorListener {
    final Dashboard dashboard;

    DashboardConsumeListener(Dashboard dash) {
        this.dashboard = dash;
    }

    @Override
    public void onConsumeFinished(PurchaseData purchase, BillingResult result) {
        Dashboard.sendSoundEvent(96);
        if (!result.isSuccess()) {
            // The second and third button labels are empty, and the alert's callback ignores the
            // choice.
            this.dashboard.state.showMessageDialog(this.dashboard, "Alert", this.dashboard.getResources().getString(R.string.ErrorConsuming) + " \n: " + result, "Ok", "", "", new ConsumeAlertCallback(this));
        }
    }
}
