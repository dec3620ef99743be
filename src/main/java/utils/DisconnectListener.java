/*
 * Handles a socket disconnect by first tearing down per-connection state: it zeroes activeGames,
 * cancels the poll timer and removes the pending check runnable. If a game session is active, it
 * stops there. Otherwise it marks the manager inactive. A deliberate stop sends the user to the
 * Dashboard on the UI thread, and a pause or the enabled flag simply returns. Any other disconnect
 * notifies PlayScreen, counts the drop, disconnects the socket and posts ReconnectMessageTask to
 * the UI thread.
 */
package utils;

import android.os.Handler;
import android.os.Message;

import com.ixnodex.PlayScreen;

import java.util.Timer;

class DisconnectListener implements io.socket.emitter.Emitter.Listener {
   final SocketManager manager;

   DisconnectListener(SocketManager socketManager) {
      this.manager = socketManager;
   }

   public void call(Object... args) {
      Logger.log("<<<<<<<<<<<<<.............EVENT_DISCONNECT " + this.manager.settings.connectionStatus + " " + GameSettings.sessionActive + " " + this.manager.stopped + " " + this.manager.paused + " " + SocketManager.enabled);
      // Resets the counter that HeartbeatTask increments, so a new connection counts its
      // heartbeats from zero.
      this.manager.activeGames = 0;
      Timer timer = this.manager.pollTimer;
      if (timer != null) {
         timer.cancel();
         this.manager.pollTimer = null;
      }
      Handler handler = SocketManager.checkHandler;
      // Removal is skipped if either the shared handler or the check runnable is null.
      if (!(handler == null || this.manager.checkRunnable == null)) {
         handler.removeCallbacks(this.manager.checkRunnable);
      }
      // While a session is active, only the cleanup above happens, and active keeps its old value.
      if (GameSettings.sessionActive) {
         return;
      }
      this.manager.active = false;
      if (this.manager.stopped || this.manager.paused || SocketManager.enabled) {
         // A stop is handled once: dismissed is set, IdleScreenTask opens the Dashboard, and
         // stopped is cleared so the next disconnect is not treated as a stop.
         if (this.manager.stopped) {
            this.manager.dismissed = true;
            this.manager.activity.runOnUiThread(new IdleScreenTask(this));
            this.manager.stopped = false;
            return;
         }
         return;
      }
      // Unexpected disconnect: notify the play screen and start reconnecting
      this.manager.settings.disconnectNoticePending = true;
      if (PlayScreen.messageHandler != null) {
         Message message = new Message();
         message.what = 20071;
         PlayScreen.messageHandler.sendMessage(message);
         // The notice stays pending unless the manager's activity is itself a PlayScreen.
         if (this.manager.activity instanceof PlayScreen) {
            this.manager.settings.disconnectNoticePending = false;
         }
      }
      Logger.log("<<<<....ZZZZ EVENT_DISCONNECT 2");
      // With enabled cleared, a repeated disconnect event during reconnection takes this same path
      // instead of returning at the check above.
      SocketManager.enabled = false;
      this.manager.settings.disconnectCount = this.manager.settings.disconnectCount + 1;
      this.manager.disconnectSocket();
      this.manager.activity.runOnUiThread(new ReconnectMessageTask(this));
   }
}
