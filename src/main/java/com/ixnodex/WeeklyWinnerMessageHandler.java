/*
 * Shows a Weekly Winner dialog with the settings' formatted chips gained when a message with what
 * 1063 carries JSON whose data.t equals Weekly Winner, ignoring case.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class WeeklyWinnerMessageHandler implements Handler.Callback {
   final Weekly_winner_ownuser weeklyWinner;

   WeeklyWinnerMessageHandler(Weekly_winner_ownuser weeklyWinner) {
      this.weeklyWinner = weeklyWinner;
   }

   public boolean handleMessage(Message message) {
      if(message.what == 1063) {
         try {
            JSONObject object = new JSONObject(message.obj.toString());
            // A missing data object throws JSONException, which is only printed; the chip count
            // comes from settings, not from the message.
            if(object.getJSONObject("data").has("t") && 
		      object.getJSONObject("data").getString("t").equalsIgnoreCase("Weekly Winner")) {
               this.weeklyWinner.showMessageDialog("Weekly Winner", "You have collected " + this.weeklyWinner.settings.formatCount(this.weeklyWinner.settings.chipsGained) + " chips.", "OK, Great!");
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      // Returning false lets the Handler's own handleMessage still run after this callback.
      return false;
   }
}
