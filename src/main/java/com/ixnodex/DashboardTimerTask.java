/*
 * Timer tick that lowers the dashboard's countdown seconds by one, stopping at zero. It then posts
 * a CountdownTask built from this task to the dashboard's UI thread.
 */
package com.ixnodex;

import java.util.TimerTask;

class DashboardTimerTask extends TimerTask {
    final Dashboard dashboard;

    DashboardTimerTask(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void run() {
        if (dashboard.timerSeconds > 0)
            dashboard.timerSeconds--;
        dashboard.runOnUiThread(new CountdownTask(this));
    }
}
