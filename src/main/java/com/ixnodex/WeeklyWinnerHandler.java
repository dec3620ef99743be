/*
 * Message callback for the weekly winner screen. Message 70 shows the "message" field of a JSON
 * payload and 71 opens profile 0. Any other message is copied and sent to the dashboard handler
 * when one exists.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class WeeklyWinnerHandler implements Handler.Callback {
    private final Activity_WeeklywinnerNew winner;

    WeeklyWinnerHandler(Activity_WeeklywinnerNew activity_weeklywinnerNew) {
        winner = activity_weeklywinnerNew;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 70) {
            try {
                // message.obj must render as JSON with a "message" string; a parse error is
                // printed and nothing is shown.
                winner.showMessage(new JSONObject(message.obj.toString()).getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (message.what == 71) {
            winner.openProfile(0);
        } else if (Dashboard.messageHandler != null) {
            Message forwarded = new Message();
            forwarded.copyFrom(message);
            Dashboard.messageHandler.sendMessage(forwarded);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
