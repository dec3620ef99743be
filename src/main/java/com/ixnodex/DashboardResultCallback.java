/*
 * Sets dashboard.dialogSuppressed when the result is 0; any other result changes nothing.
 */
package com.ixnodex;

class DashboardResultCallback implements utils.IntCallback {
    final Dashboard dashboard;

    DashboardResultCallback(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onResult(final int res) {
        if (res == 0) {
            this.dashboard.dialogSuppressed = true;
        }
    }
}
