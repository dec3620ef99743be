/*
 * Posted to the UI thread by DisconnectListener after a stop. It opens Dashboard with
 * FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing Dashboard, and passes
 * ShowError true and value false.
 */
package utils;

import android.content.Intent;

import com.ixnodex.Dashboard;

class IdleScreenTask implements Runnable {
   final DisconnectListener parent;

   IdleScreenTask(DisconnectListener disconnectListener) {
      this.parent = disconnectListener;
   }

   public void run() {
      Logger.log("<<<<<<<<<<<< IDLE SCREEN SHOW");
      Intent intent = new Intent(this.parent.manager.activity.getApplicationContext(), Dashboard.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("ShowError", true);
      intent.putExtra("value", false);
      this.parent.manager.activity.startActivity(intent);
   }
}
