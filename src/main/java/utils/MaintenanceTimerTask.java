/*
 * Timer task that lowers manager.startAfter by one on each run. Once the value is zero or less, it
 * cancels itself and hands off to MaintenanceRedirectTask on the UI thread.
 */
package utils;

import java.util.TimerTask;

class MaintenanceTimerTask extends TimerTask {
   final SocketManager manager;

   MaintenanceTimerTask(SocketManager socketManager) {
      this.manager = socketManager;
   }

   public void run() {
      Logger.log("Maintanance Timer => " + this.manager.startAfter);
      if (this.manager.startAfter <= 0) {
         // cancel stops further runs of this task only; the Timer that scheduled it is not
         // cancelled.
         cancel();
         Logger.log("Maintanance Timer Transfer to Maint. class=> " + this.manager.startAfter);
         this.manager.activity.runOnUiThread(new MaintenanceRedirectTask(this));
         return;
      }
      this.manager.startAfter--;
      // ready is cleared on every run and set again only inside the warning window; for example,
      // 181 becomes 180, which sets ready and posts message 1071.
      this.manager.ready = false;
      // Warn once the remaining time drops to three minutes or less
      if (this.manager.startAfter <= 180) {
         this.manager.ready = true;
         this.manager.postMessage(1071, null, false);
      }
   }
}
