/*
 * Posted to the UI thread by DisconnectListener after an unexpected drop. It sets
 * settings.reconnecting and posts message 70 with a JSON body holding the text Reconnecting. It
 * then creates a ChatRefresher for the activity and starts polling.
 */
package utils;

import org.json.JSONException;
import org.json.JSONObject;

class ReconnectMessageTask implements Runnable {
   final DisconnectListener task;

   ReconnectMessageTask(DisconnectListener disconnectListener) {
      this.task = disconnectListener;
   }

   public void run() {
      this.task.manager.settings.reconnecting = true;
      JSONObject notice = new JSONObject();
      try {
         notice.put("message", "Reconnecting..");
         // If building the JSON fails, no message is posted, but polling still starts below.
         this.task.manager.postMessage(70, notice.toString(), true);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      // The RECONNECTING dialog with its Reconnect button stays up until OnConnectListener closes it.
      new ChatRefresher(this.task.manager.activity);
      this.task.manager.startPolling();
   }
}
