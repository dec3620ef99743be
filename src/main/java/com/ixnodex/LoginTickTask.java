/*
 * Timer task that counts ticks on the login screen and posts UI work to the main thread.
 */
package com.ixnodex;

import java.util.TimerTask;

class LoginTickTask extends TimerTask {
    final Login login;

    LoginTickTask(Login login) {
        this.login = login;
    }

    @Override
    public void run() {
        this.login.tickCount++;
        // The counter restarts every 100 ticks
        if (this.login.tickCount == 100) {
            this.login.tickCount = 0;
            // At tick 100 the cycle reset is queued before the normal tick update.
            this.login.runOnUiThread(new LoginCycleResetRunnable(this));
        }
        this.login.runOnUiThread(new LoginTickUpdateRunnable(this));
    }
}
