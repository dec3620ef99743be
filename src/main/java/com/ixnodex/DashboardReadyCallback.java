/*
 * IntCallback for the dashboard: a result of 0 plays the click sound and sets dialogSuppressed,
 * and any other result does nothing.
 */
package com.ixnodex;

import utils.IntCallback;

class DashboardReadyCallback implements IntCallback {
	final Dashboard dashboard;

	DashboardReadyCallback(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	@Override
	public void onResult(int result) {
		if(result == 0) {
			this.dashboard.clickFeedback.playClickSound();
			this.dashboard.dialogSuppressed = true;
		}

	}
}
