/*
 * Handles billing setup on the dashboard. A failed setup shows an alert but does not stop the
 * method. If the helper is ready and idle, the inventory query starts with owner.purchaseCallback.
 * A busy helper returns early, and a helper that is not ready does nothing. Any exception shows a
 * setup-problem alert.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;

class DashboardBillingListener implements BillingHelper.SetupFinishedListener {
    final Dashboard owner;
    DashboardBillingListener(Dashboard o) { owner = o; }

    @Override
    public void onSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            owner.state.showMessageDialog(owner, "Alert", owner.getResources().getString(R.string.Your_Chips_could_not_be_added_Please_try_again), "Ok", "", "", new NoOpIntListener(this));
        }
        try {
            if (owner.billingHelper.isReady()) {
                if (owner.billingHelper.isBusy()) {
                    return;
                } else {
                    owner.billingHelper.queryInventory(owner.purchaseCallback);
                }
            }
        } catch (Exception e) {
            owner.state.showMessageDialog(owner, "Alert", owner.getResources().getString(R.string.Problem_setting_up_inapp_billing), "Ok", "", "", new NoOpIntListener2(this));
        }
    }
}
