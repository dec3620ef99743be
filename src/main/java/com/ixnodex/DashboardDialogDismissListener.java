/*
 * Click handler for a dashboard dialog button: plays the dashboard's click sound, then dismisses
 * the dialog it was built with.
 */
package com.ixnodex;

import android.app.Dialog;
import android.view.View;

class DashboardDialogDismissListener implements View.OnClickListener {
    final Dashboard dashboard;
    final Dialog dialog;

    DashboardDialogDismissListener(Dashboard dashboard, Dialog dialog) {
        this.dashboard = dashboard;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dashboard.clickFeedback.playClickSound();
        dialog.dismiss();
    }
}
