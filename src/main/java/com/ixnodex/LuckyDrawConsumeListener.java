/*
 * Billing consume callback for the lucky draw screen. A successful consume does nothing here; any
 * other result is passed to the activity's showError with the result appended to the text.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.PurchaseData;

class LuckyDrawConsumeListener implements BillingHelper.BillingErrorListener {
    final Activity_LuckyDraw activity;

    LuckyDrawConsumeListener(Activity_LuckyDraw activity_luckyDraw) {
        this.activity = activity_luckyDraw;
    }

    @Override
    public void onConsumeFinished(PurchaseData purchase, BillingResult result) {
        if (result.isSuccess()) {
            return;
        }
        activity.showError("Error while consuming: " + result);
    }
}
