/*
 * Timer tick for the session countdown: each run lowers the manager's timeLeft, ends the session
 * once it drops below zero, and at one fixed value asks Dashboard to show a warning.
 */
package utils;

import android.os.Message;

import com.ixnodex.Dashboard;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final SocketManager manager;

    CountdownTask(SocketManager manager2) {
        this.manager = manager2;
    }

    @Override
    public void run() {
        this.manager.timeLeft--;
        // The test follows the decrement, so a timeLeft of 0 expires on the next run, when it
        // becomes -1.
        if (this.manager.timeLeft < 0) {
            if (this.manager.pollTimer != null) {
                this.manager.pollTimer.cancel();
                this.manager.pollTimer = null;
            }
            this.manager.paused = true;
            this.manager.stopped = true;
            this.manager.disconnectSocket();
            this.manager.setForeground(true);
        }
        // The equality test means the warning fires only on the run that lands on 541, and only if
        // warnings are enabled and Dashboard has a handler.
        if (this.manager.timeLeft == 541 && this.manager.settings.warnBeforeTimeout && Dashboard.messageHandler != null) {
            Message message = new Message();
            message.what = 53;
            Dashboard.messageHandler.sendMessage(message);
        }
    }
}
