/*
 * Ends a consume call for the free chips screen: reportError(96) runs on every result, and a
 * failed result also opens an info dialog that quotes it.
 */
package com.ixnodex;

import com.inapp.util.BillingHelper;
import com.inapp.util.BillingResult;
import com.inapp.util.PurchaseData;

class ChipsFreeConsumeListener implements BillingHelper.BillingErrorListener
{
	final Chips_free chipsFree;

	ChipsFreeConsumeListener(Chips_free cf)
	{
		chipsFree = cf;
	}

	@Override public void onConsumeFinished(PurchaseData purchase, BillingResult result)
	{
		chipsFree.reportError(96);
		if (!result.isSuccess()) chipsFree.showInfoDialog(chipsFree.getResources().getString(R.string.ErrorConsuming) + ": " + result);
	}
}
