/*
 * Completes a chip pack purchase for the free chips screen. A failed result shows an error dialog.
 * A success whose SKU matches inAppId, ignoring case, is sent to the server with offerId and then
 * consumed asynchronously, and setupListener receives the consume result.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.PurchaseData;

class ChipsFreePurchaseListener implements BillingHelper.BillingFinishedListener
{
	final Chips_free chipsFree;

	ChipsFreePurchaseListener(Chips_free cf)
	{
		chipsFree = cf;
	}

	@Override public void onPurchaseFinished(BillingResult result, PurchaseData purchase)
	{
		if (result.isFailure())
			chipsFree.showInfoDialog(chipsFree.getResources().getString(R.string.There_is_some_problem_purchasing_this_pack));
		else if (purchase.getSku().toString().equalsIgnoreCase(chipsFree.inAppId)) {
			// An empty purchase token falls back to the order ID as the identifier sent to the
			// server.
			if (!purchase.getPurchaseToken().equals("")) chipsFree.sendPurchaseToServer(
				purchase.getPurchaseToken(),
				chipsFree.offerId,
				purchase
			);
			else chipsFree.sendPurchaseToServer(
				purchase.getOrderId(),
				chipsFree.offerId,
				purchase
			);
			try {
				chipsFree.billingManager.consumeAsync(purchase, chipsFree.setupListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
