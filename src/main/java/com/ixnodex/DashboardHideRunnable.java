/*
 * Hides the dashboard's online-friend notification by setting it GONE, so it no longer takes
 * layout space when this task runs.
 */
package com.ixnodex;

import android.view.View;

class DashboardHideRunnable implements Runnable {
    final Dashboard dashboard;

    DashboardHideRunnable(Dashboard dashboard2) {
        this.dashboard = dashboard2;
    }

    @Override
    public void run() {
        this.dashboard.onlineFriendNotification.setVisibility(View.GONE);
    }
}
