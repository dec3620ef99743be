/*
 * One retry tick: while retryCountdown stays non-negative it reconnects unless the socket is
 * already connected. Once the countdown falls below zero it stops tickTimer and hands over to
 * NoInternetRunnable on the UI thread.
 */
package utils;

import java.util.TimerTask;

class RetryTimerTask extends TimerTask {
    final SocketManager manager;

    RetryTimerTask(SocketManager manager2) {
        this.manager = manager2;
    }

    @Override
    public void run() {
        this.manager.retryCountdown--;
        Logger.log("<<<<....ZZZZ 4");
        // With retryCountdown at 2, the runs leaving 1 and 0 retry, and the run leaving -1 gives
        // up.
        if (this.manager.retryCountdown < 0) {
            if (this.manager.tickTimer != null) {
                this.manager.tickTimer.cancel();
                this.manager.tickTimer = null;
            }
            Logger.log("<<<<....ZZZZ 5");
            this.manager.activity.runOnUiThread(new NoInternetRunnable(this));
        } else {
            Logger.log("<<<<....ZZZZ 6");
            // An already connected socket ends the retries by cancelling tickTimer without
            // reconnecting.
            if (this.manager.isSocketConnected()) {
                if (this.manager.tickTimer != null) {
                    this.manager.tickTimer.cancel();
                    this.manager.tickTimer = null;
                }
                Logger.log("<<<<....ZZZZ 7");
                return;
            }
            Logger.log("<<<<....ZZZZ 8");
            // With the count at zero, a successful reconnect while on Login sends message 1080
            // again.
            this.manager.settings.connectCount = 0;
            this.manager.disconnectSocket();
            this.manager.connectSocket();
        }
    }
}
