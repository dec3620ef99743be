/*
 * Consume callback for Activity_UnlockVIP: the loader is hidden on every outcome, and only a
 * failed result adds an alert built from the localized ErrorConsuming text and the result.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.PurchaseData;

/**
 * Consume result of the VIP pack: hides the loader, and reports a failed consume.
 */
class UnlockVipConsumeListener implements BillingHelper.BillingErrorListener {
    final Activity_UnlockVIP vip;

    UnlockVipConsumeListener(Activity_UnlockVIP vip) {
        this.vip = vip;
    }

    @Override
    public void onConsumeFinished(PurchaseData purchase, BillingResult result) {
        vip.showToast(0);
        if (!result.isSuccess()) {
            vip.showAlert(vip.getResources().getString(R.string.ErrorConsuming) + ": " + result);
        }
    }
}
