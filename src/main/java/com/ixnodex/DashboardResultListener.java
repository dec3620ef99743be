/*
 * Handles an integer callback for the dashboard: only the value 0 plays the click sound and sets
 * dialogSuppressed to true, and any other value is ignored.
 */
package com.ixnodex;

import utils.IntCallback;

class DashboardResultListener implements IntCallback {
    final Dashboard dashboard;

    DashboardResultListener(Dashboard dashboard2) {
        this.dashboard = dashboard2;
    }

    @Override
    public void onResult(int i) {
        if (i == 0) {
            this.dashboard.clickFeedback.playClickSound();
            this.dashboard.dialogSuppressed = true;
        }
    }
}
