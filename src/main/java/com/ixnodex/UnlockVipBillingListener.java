/*
 * Continues in-app billing setup for the VIP unlock screen. A failed setup shows an alert with the
 * result appended. A successful one queries the inventory into vip.inventoryListener, but only
 * when the helper is ready and not busy. An exception from that query shows the alert without the
 * result text.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;

class UnlockVipBillingListener implements BillingHelper.SetupFinishedListener {
    final Activity_UnlockVIP vip;

    UnlockVipBillingListener(Activity_UnlockVIP activity_UnlockVIP) {
        this.vip = activity_UnlockVIP;
    }

    @Override
    public void onSetupFinished(BillingResult iabResult) {
        if (!iabResult.isSuccess()) {
            Activity_UnlockVIP activity_UnlockVIP = this.vip;
            activity_UnlockVIP.showAlert(activity_UnlockVIP.getResources().getString(R.string.Problem_setting_up_inapp_billing) + ": " + iabResult);
            return;
        }
        try {
            if (this.vip.billingHelper.isReady() && !this.vip.billingHelper.isBusy()) {
                this.vip.billingHelper.queryInventory(this.vip.inventoryListener);
            }
        } catch (Exception unused) {
            Activity_UnlockVIP activity_UnlockVIP2 = this.vip;
            activity_UnlockVIP2.showAlert(activity_UnlockVIP2.getResources().getString(R.string.Problem_setting_up_inapp_billing));
        }
    }
}
