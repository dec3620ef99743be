/*
 * After a purchase is consumed on the web screen, calls loadOffer with 96 and, if consuming
 * failed, shows an error alert with the result.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.PurchaseData;

class WebActivityConsumeListener2 implements BillingHelper.BillingErrorListener {

        final WebActivitythree activity;

        WebActivityConsumeListener2(WebActivitythree activity) {
            this.activity = activity;
        }

        @Override
        public void onConsumeFinished(PurchaseData purchaseData, BillingResult result) {
            // This call runs on both success and failure, before any alert.
            activity.loadOffer(96);
            if (!result.isSuccess()) {
                activity.showAlert(activity.getResources().getString(R.string.ErrorConsuming) + ": " + result);
            }
        }
    }
