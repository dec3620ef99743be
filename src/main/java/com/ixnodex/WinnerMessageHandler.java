/*
 * Handles the winner screen's handler messages. Code 70 shows the message string from a JSON
 * object, code 71 runs helper action 0, and other codes are copied to PlayScreen's handler when it
 * exists.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class WinnerMessageHandler implements Handler.Callback {
    final Activity_Winner winnerActivity;

    WinnerMessageHandler(Activity_Winner activity_Winner) {
        this.winnerActivity = activity_Winner;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 70) {
            try {
                this.winnerActivity.showMessage(new JSONObject(message.obj.toString()).getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (message.what == 71) {
            this.winnerActivity.runHelperAction(0);
        } else if (PlayScreen.messageHandler != null) {
            // A fresh copy is sent because the incoming Message is still being dispatched and
            // cannot be queued again.
            Message copy = new Message();
            copy.copyFrom(message);
            PlayScreen.messageHandler.sendMessage(copy);
        }
        // Returning false lets the Handler's own handleMessage run too.
        return false;
    }
}
