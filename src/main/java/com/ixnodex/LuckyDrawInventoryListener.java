/*
 * Inventory query callback for the lucky draw screen. A failed result shows a localized error with
 * the result appended, and a successful query shows nothing.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.Inventory;

class LuckyDrawInventoryListener implements BillingHelper.BillingPurchaseListener {
    private final Activity_LuckyDraw luckyDraw;

    LuckyDrawInventoryListener(Activity_LuckyDraw activity_luckyDraw) {
        luckyDraw = activity_luckyDraw;
    }

    @Override
    public void onQueryFinished(BillingResult result, Inventory inventory) {
        if (result.isFailure()) {
            luckyDraw.showError(luckyDraw.getString(R.string.Failed_to_query_inventory) + " : " + result);
        }
    }
}
