/*
 * Puts the dashboard's watch-video button into its disabled look: not clickable, dimmed to 70%
 * opacity, the alternate background, and "00:00" as its text.
 */
package com.ixnodex;

class DashboardWatchVideoDisableRunnable implements Runnable {
    final Dashboard dashboard;

    DashboardWatchVideoDisableRunnable(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void run() {
        this.dashboard.watchVideoButton.setEnabled(false);
        this.dashboard.watchVideoButton.setAlpha(0.7f);
        this.dashboard.watchVideoButton.setBackgroundResource(R.drawable.btn_watchvideo2);
        this.dashboard.watchVideoButton.setText("00:00");
    }
}
