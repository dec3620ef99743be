/*
 * Handles the socket's connect event: once the socket reports a usable id and the manager is not
 * already active, it resets the manager's session flags, sends a heartbeat, and clears reconnect
 * state and any pending resend. It then either notifies Login of a first connection or checks the
 * user, and finally starts the checking and time-left timers on the UI thread. The active flag
 * makes this setup run once per activation, so repeated connect events while active only log.
 */
package utils;

import android.os.Message;

import com.ixnodex.Login;

class OnConnectListener implements io.socket.emitter.Emitter.Listener {
    final SocketManager manager;

    OnConnectListener(SocketManager manager2) {
        this.manager = manager2;
    }

    @Override
    public void call(Object... objArgs) {
        Logger.log("CONNECTED...............");
        io.socket.client.Socket socket = this.manager.socket;
        // An id that is null, empty or the literal string "null" counts as not really connected,
        // so nothing changes.
        if (socket == null || (socket.id() == null || this.manager.socket.id().equals("") || this.manager.socket.id().equals("null"))) {
            return;
        }
        // Because active is set first, a second connect event arriving while active skips the
        // whole block.
        if (!this.manager.active) {
            this.manager.active = true;
            this.manager.dismissed = false;
            this.manager.paused = false;
            this.manager.stopped = false;
            this.manager.emitEvent("hb", "", true);
            this.manager.settings.reconnecting = false;
            SocketManager.enabled = false;
            // Dialog dismissal is wrapped so that a failure there does not stop the remaining
            // setup.
            try {
                ChatRefresher.dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.log("CONNECTED...............");
            // resendPending is cleared before message 71 is posted, so the resend is requested
            // once per connect.
            if (this.manager.settings.resendPending) {
                this.manager.settings.resendPending = false;
                this.manager.postMessage(71, "", false);
            }
            // Cancelling tickTimer here matches what RetryTimerTask does when it finds the socket
            // connected.
            if (this.manager.tickTimer != null) {
                this.manager.tickTimer.cancel();
                this.manager.tickTimer = null;
            }
            if (this.manager.activity instanceof Login) {
                Logger.log("<<<<....ZZZZ EVENT_CONNECT 3");
                // Message 1080 goes out only on the first connection since Login's
                // resetLoginState (or a retry) set connectCount to 0; it is incremented below.
                if (this.manager.settings.connectCount == 0) {
                    Logger.log("<<<<....ZZZZ EVENT_CONNECT 4");
                    Message message = new Message();
                    message.what = 1080;
                    if (Login.uiHandler != null) {
                        Login.uiHandler.sendMessage(message);
                    }
                }
            } else {
                Logger.log("<<<<....ZZZZ EVENT_CONNECT 2");
                this.manager.checkUserValid();
            }
            SocketManager controller = this.manager;
            // Login.resetLoginState and RetryTimerTask reset this count to zero before
            // connecting, so the next connect counts as a first one.
            controller.settings.connectCount++;
            // The timers are started on the UI thread through PostConnectRunnable, after the count
            // update.
            this.manager.activity.runOnUiThread(new PostConnectRunnable(this));
        }
    }
}
