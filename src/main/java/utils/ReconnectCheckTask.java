/*
 * Runs on SocketManager.messageHandler. If pendingAction is 1, it clears the flag, calls
 * setForeground(false) and checks again ten minutes (600000 ms) later. Otherwise it marks the
 * manager paused and stopped, disconnects, removes itself, posts message 71 and calls
 * setForeground(true).
 */
package utils;

class ReconnectCheckTask implements Runnable {
   final SocketManager manager;

   ReconnectCheckTask(SocketManager socketManager) {
      this.manager = socketManager;
   }

   public void run() {
      if (this.manager.pendingAction == 1) {
         this.manager.setForeground(false);
         this.manager.pendingAction = 0;
         SocketManager.messageHandler.postDelayed(this, 600000);
         return;
      }
      this.manager.paused = true;
      // When DisconnectListener handles the resulting disconnect without an active session,
      // stopped sends it to the Dashboard instead of reconnecting.
      this.manager.stopped = true;
      this.manager.disconnectSocket();
      Logger.log("Diconnect.........!!!!1111");
      SocketManager.messageHandler.removeCallbacks(this);
      this.manager.postMessage(71, "", false);
      this.manager.setForeground(true);
   }
}
