/*
 * Handles a finished in-app purchase. On failure it shows an alert. On success, when the returned
 * order id matches the activity's pending order id ignoring case, it reports the purchase and
 * starts consuming it.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.PurchaseData;

import utils.Logger;

class PurchaseResultListener implements BillingHelper.BillingFinishedListener {

	final WebActivitytwo activity;

	PurchaseResultListener(WebActivitytwo activity){
		this.activity = activity;
	}

	@Override
	public void onPurchaseFinished(BillingResult result, PurchaseData info) {
		Logger.log("_PURCHASE_DATA :@ store "+info);
		if (result.isFailure()) {
			activity.showAlert(activity.getResources().getString(R.string.There_is_some_problem_purchasing_this_pack));
		}else {
			if(info.getOrderId().toString().equalsIgnoreCase(activity.pendingOrderId)) {

				// An empty order id falls back to the purchase token as the reported identifier.
				if(info.getOrderId().equals("")) {
					activity.sendPurchase(info.getPurchaseToken(), activity.pendingPlanId,info);
				}else {
					activity.sendPurchase(info.getOrderId(), activity.pendingPlanId,info);
				}
				try {
					activity.iabHelper.consumeAsync(info, activity.setupListener);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
