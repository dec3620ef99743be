/*
 * Receives the in-app billing setup result for the lucky draw screen. A failure shows a localized
 * error with the result appended. Success starts an inventory query on the screen's billing
 * helper, which reports back to billingSetupListener.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;

class LuckyDrawBillingListener implements BillingHelper.SetupFinishedListener {
    private final Activity_LuckyDraw luckyDraw;

    LuckyDrawBillingListener(Activity_LuckyDraw activity_luckyDraw) {
        luckyDraw = activity_luckyDraw;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            luckyDraw.showError(luckyDraw.getString(R.string.Problem_setting_up_inapp_billing) + " : " + result);
        } else {
            try {
                // The query starts only when the helper is ready and not busy. Otherwise nothing
                // happens and no error is shown.
                if (luckyDraw.billing.isReady() && !luckyDraw.billing.isBusy()) {
                    luckyDraw.billing.queryInventory(luckyDraw.billingSetupListener);
                }
            } catch (Exception e) {
                // An exception from the checks or the query start shows the setup error without
                // the result text.
                luckyDraw.showError(luckyDraw.getString(R.string.Problem_setting_up_inapp_billing));
            }
        }
    }
}
