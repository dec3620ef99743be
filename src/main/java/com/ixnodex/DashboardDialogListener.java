/*
 * Marks the dashboard's dialog as suppressed when the dialog reports choice 0, playing the click
 * sound first; any other choice leaves the dashboard unchanged.
 */
package com.ixnodex;

import utils.IntCallback;

class DashboardDialogListener implements IntCallback {
    final Dashboard dashboard;

    DashboardDialogListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    public void onResult(int index) {
        if (index == 0) {
            this.dashboard.clickFeedback.playClickSound();
            this.dashboard.dialogSuppressed = true;
        }
    }
}
