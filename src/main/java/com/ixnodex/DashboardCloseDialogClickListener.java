/*
 * Closes the dashboard's promo dialog from a button. It reads and writes the same lastClickTime as
 * the dashboard's throttled request button, so one tap window covers both.
 */
package com.ixnodex;

import android.os.SystemClock;
import android.view.View;

/**
 * Closes the dialog; taps within 1000ms of the previous one are ignored.
 */
class DashboardCloseDialogClickListener implements View.OnClickListener {
    final Dashboard dashboard;

    DashboardCloseDialogClickListener(Dashboard dash) {
        this.dashboard = dash;
    }

    @Override
    public void onClick(View v) {
        // elapsedRealtime keeps counting through sleep and ignores wall-clock changes. For
        // example, a last tap at 5000 and a now of 5800 gives 800, which is under 1000, so the tap
        // is dropped.
        if (SystemClock.elapsedRealtime() - dashboard.lastClickTime < 1000) {
            return;
        }
        dashboard.lastClickTime = SystemClock.elapsedRealtime();
        dashboard.clickFeedback.playClickSound();
        dashboard.promoDialog.dismiss();
    }
}
