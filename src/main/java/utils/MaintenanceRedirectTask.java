/*
 * Posted to the UI thread by MaintenanceTimerTask when its countdown ends. It opens Maintenance
 * with CLEAR_TOP and value 0, then finishes the current activity.
 */
package utils;

import android.content.Intent;

import com.ixnodex.Maintenance;

class MaintenanceRedirectTask implements Runnable {
   final MaintenanceTimerTask task;

   MaintenanceRedirectTask(MaintenanceTimerTask maintenanceTimerTask) {
      this.task = maintenanceTimerTask;
   }

   public void run() {
      Intent intent = new Intent(this.task.manager.activity.getApplicationContext(), Maintenance.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("value", 0);
      this.task.manager.activity.startActivity(intent);
      this.task.manager.activity.finish();
      // With gameHandler null, HeartbeatTickTask's null check stops it from sending game messages.
      SocketManager.gameHandler = null;
   }
}
