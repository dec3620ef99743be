/*
 * Acts on an integer choice for the dashboard. On 0 it plays the click sound, clicks the chips
 * text and marks the dialog suppressed. On 1 it does the same without the click. Other values do
 * nothing.
 */
package com.ixnodex;

class DashboardCallbackListener implements utils.IntCallback
{
	final Dashboard dashboard;

	DashboardCallbackListener(Dashboard dashboard)
	{
		this.dashboard = dashboard;
	}

	@Override public void onResult(int which)
	{
		if (which == 0) {
			dashboard.clickFeedback.playGenericWinSound();
			dashboard.chipsText.performClick();
			dashboard.dialogSuppressed = true;
		} else if (which == 1) {
			dashboard.clickFeedback.playGenericWinSound();
			dashboard.dialogSuppressed = true;
		}
	}
}
