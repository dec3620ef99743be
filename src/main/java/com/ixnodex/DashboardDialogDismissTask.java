/*
 * Runnable that closes the dashboard's challengeDialog when it runs and marks the dashboard's
 * dialog as suppressed.
 */
package com.ixnodex;

import android.app.Dialog;

/**
 * Dismisses the dashboard dialog if it is still showing.
 */
class DashboardDialogDismissTask implements Runnable {
    final Dashboard dashboard;

    DashboardDialogDismissTask(Dashboard dashboard) { this.dashboard = dashboard; }

    @Override
    public void run() {
        Dialog dialog = this.dashboard.challengeDialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                this.dashboard.challengeDialog.dismiss();
            }
            // The flag is set whenever a dialog object exists, even one already hidden; a null
            // dialog leaves it untouched.
            this.dashboard.dialogSuppressed = true;
        }
    }
}
