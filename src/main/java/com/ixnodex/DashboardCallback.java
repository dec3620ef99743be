/*
 * Handles an integer result for the dashboard: only result 0 plays the click sound and sets
 * dialogSuppressed, and any other value does nothing.
 */
package com.ixnodex;

import utils.IntCallback;

class DashboardCallback implements IntCallback {
    final Dashboard dashboard;

    DashboardCallback(Dashboard dashboard2) {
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
