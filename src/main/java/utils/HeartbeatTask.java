/*
 * Repeating heartbeat posted on SocketManager.checkHandler. While the socket is connected, it
 * emits an hb event, increments reconnectAttempts and activeGames, and reposts itself five seconds
 * later. When it finds the socket disconnected, it removes the check runnable and calls
 * disconnectSocket without reposting, which ends the cycle.
 */
package utils;

import android.os.Handler;

class HeartbeatTask implements Runnable {
   final SocketManager manager;

   HeartbeatTask(SocketManager socketManager) {
      this.manager = socketManager;
   }

   public void run() {
      if (this.manager.isSocketConnected()) {
         this.manager.emitEvent("hb", "", true);
         SocketManager socketManager = this.manager;
         socketManager.reconnectAttempts++;
         socketManager = this.manager;
         socketManager.activeGames++;
         // The repost happens before the limit check, so the forced disconnect below does not
         // cancel the run already queued.
         SocketManager.checkHandler.postDelayed(this, 5000);
         Logger.log("<<<<<<<<<<HHHHHHHHHHHHHHHHHH:::::" + this.manager.activeGames);
         // Drop the connection after ten heartbeats without a reset
         if (this.manager.activeGames == 10) {
            try {
               Logger.log("Diconnect.........!!!!2222");
               this.manager.disconnectSocket();
            } catch (Exception e) {
               e.printStackTrace();
            }
            // The count returns to 0 after the forced disconnect, so a further ten heartbeats must
            // pass before the next one.
            this.manager.activeGames = 0;
         }
         return;
      }
      Handler handler = SocketManager.checkHandler;
      // Removal is skipped if either the handler or the runnable is null.
      if (!(handler == null || this.manager.checkRunnable == null)) {
         handler.removeCallbacks(this.manager.checkRunnable);
      }
      // Any exception from disconnectSocket is printed and swallowed, so the runnable still
      // returns normally.
      try {
         Logger.log("Diconnect.........!!!!3333");
         this.manager.disconnectSocket();
      } catch (Exception e2) {
         e2.printStackTrace();
      }
   }
}
