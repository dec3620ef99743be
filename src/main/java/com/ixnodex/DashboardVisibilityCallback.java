/*
 * Result code 0 resets the dashboard's game state and clears dialogSuppressed; any other code only
 * sets dialogSuppressed to true.
 */
package com.ixnodex;

import utils.IntCallback;

class DashboardVisibilityCallback implements IntCallback {
    final Dashboard dashboard;

    DashboardVisibilityCallback(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onResult(int resultCode) {
        if (resultCode == 0) {
            this.dashboard.resetGameState();
            this.dashboard.dialogSuppressed = false;
            return;
        }
        this.dashboard.dialogSuppressed = true;
    }
}
