/*
 * Runs on the UI thread after each countdown tick. Once displayDuration reaches zero or below, it
 * cancels and clears the refresh timer, opens Login with CLEAR_TOP and finishes Maintenance. In
 * every case it then writes the formatted remaining time to timeText.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.content.Intent;

class MaintenanceCountdownRunnable implements Runnable {
    final MaintenanceCountdownTask task;

    MaintenanceCountdownRunnable(MaintenanceCountdownTask maintenanceCountdownTask) {
        this.task = maintenanceCountdownTask;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void run() {
        if (this.task.maintenance.uiHelper.eventHelper.displayDuration <= 0) {
            if (this.task.maintenance.refreshTimer != null) {
                this.task.maintenance.refreshTimer.cancel();
                // The null check and reset let a later queued run reach this branch without
                // calling cancel again.
                this.task.maintenance.refreshTimer = null;
            }
            Intent intent = new Intent(this.task.maintenance, Login.class);
            // Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.task.maintenance.startActivity(intent);
            this.task.maintenance.finish();
        }
        // The (int) cast truncates displayDuration before formatting.
        this.task.maintenance.timeText.setText("" + this.task.maintenance.uiHelper.eventHelper.formatTime((int) this.task.maintenance.uiHelper.eventHelper.displayDuration));
    }
}
