/*
 * Timer task that decrements the shared displayDuration on the timer thread. It then posts a
 * MaintenanceCountdownRunnable to the UI thread, which acts on the new value.
 */
package com.ixnodex;

import java.util.TimerTask;

class MaintenanceCountdownTask extends TimerTask {
    final Maintenance maintenance;

    MaintenanceCountdownTask(Maintenance maintenance) {
        this.maintenance = maintenance;
    }

    @Override
    public void run() {
        Maintenance maintenance = this.maintenance;
        maintenance.uiHelper.eventHelper.displayDuration--;
        this.maintenance.runOnUiThread(new MaintenanceCountdownRunnable(this));
    }
}
