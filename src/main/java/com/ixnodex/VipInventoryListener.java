/*
 * Handles the inventory query for the VIP unlock screen. A failure shows an alert with the result,
 * and an owned selectedSku purchase is consumed through consumeListener. Otherwise purchasePending
 * is cleared.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.PurchaseData;
import com.inapp.util.Inventory;

class VipInventoryListener implements BillingHelper.BillingPurchaseListener {

	final Activity_UnlockVIP activity;

	VipInventoryListener(Activity_UnlockVIP activity){
		this.activity = activity;
	}


	@Override
	public void onQueryFinished(BillingResult result, Inventory inventory) {
		if (result.isFailure()) {
			activity.showAlert(activity.getResources().getString(R.string.Failed_to_query_inventory)+": " + result);
			return;
		}

		try {
			PurchaseData purchase = inventory.getPurchase(activity.selectedSku);
			// Both a non-null purchase and hasPurchase must hold before consuming.
			if (purchase != null && inventory.hasPurchase(activity.selectedSku)) {
				activity.billingHelper.consumeAsync(inventory.getPurchase(activity.selectedSku), activity.consumeListener);
			} else {
				activity.purchasePending = false;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
