/*
 * Restores the dashboard's watch-video button to its enabled state: full opacity, no text and the
 * normal background. This undoes the look set by DashboardWatchVideoDisableRunnable.
 */
package com.ixnodex;

class WatchVideoEnableRunnable implements Runnable {
    final CountdownTask owner;

    WatchVideoEnableRunnable(CountdownTask countdownTask) {
        this.owner = countdownTask;
    }

    @Override
    public void run() {
        // The dashboard is reached through the countdown task's own owner.
        this.owner.owner.dashboard.watchVideoButton.setEnabled(true);
        this.owner.owner.dashboard.watchVideoButton.setAlpha(1.0f);
        this.owner.owner.dashboard.watchVideoButton.setText("");
        this.owner.owner.dashboard.watchVideoButton.setBackgroundResource(R.drawable.btn_watchvideo);
    }
}
