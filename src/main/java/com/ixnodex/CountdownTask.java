/*
 * Updates a dashboard countdown: while seconds remain, it writes them as mm:ss on the watch-video
 * button. At zero or below, it clamps the count to 0, posts WatchVideoEnableRunnable and cancels
 * the refresh timer.
 */
package com.ixnodex;

class CountdownTask implements Runnable {
    final DashboardTimerTask owner;

    CountdownTask(final DashboardTimerTask owner) {
        this.owner = owner;
    }

    public void run() {
        if (this.owner.dashboard.timerSeconds <= 0) {
            this.owner.dashboard.timerSeconds = 0;
            this.owner.dashboard.runOnUiThread(new WatchVideoEnableRunnable(this));
            if (this.owner.dashboard.refreshTimer != null) {
                this.owner.dashboard.refreshTimer.cancel();
                this.owner.dashboard.refreshTimer = null;
            }
        } else {
            // For example, 125 seconds gives 2 and 5, shown as "02:05".
            final int minutes = this.owner.dashboard.timerSeconds / 60;
            final int seconds = this.owner.dashboard.timerSeconds % 60;
            final String timeText = String.format("%02d:%02d", new Object[] { minutes, seconds });
            this.owner.dashboard.watchVideoButton.setText("" + timeText);
        }
    }
}
