/*
 * Integer callback for the dashboard. Only a result of 0 plays a click sound and sets
 * dialogSuppressed to true, and every other value is ignored.
 */
package com.ixnodex;

import utils.IntCallback;

class DashboardCloseListener implements IntCallback {
    private final Dashboard dashboard;

    DashboardCloseListener(Dashboard dashboardActivity) {
        dashboard = dashboardActivity;
    }

    @Override
    public void onResult(int result) {
        if (result == 0) {
            dashboard.clickFeedback.playClickSound();
            dashboard.dialogSuppressed = true;
        }
    }
}
