/*
 * Handler callback for the chips history screen that acts on incoming messages by their what code.
 * It can show the text from a JSON reply, send helper event 0, or pass history text to
 * parseHistory.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class ChipsHistoryHandler implements Handler.Callback {
    final ChipsHistory history;

    ChipsHistoryHandler(ChipsHistory chipsHistory) {
        this.history = chipsHistory;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 70) {
                try {
                    // msg.obj must hold JSON text with a string under "message". Bad JSON or a
                    // missing key is only printed, and nothing is shown.
                    JSONObject reply = new JSONObject(msg.obj.toString());
                    String text = reply.getString("message");
                    history.showMessage(text);
                } catch (JSONException exception2) {
                    exception2.printStackTrace();
                }
        } else if (msg.what == 71) {
                history.sendHelperEvent(0);
        }
        // This test is separate from the if/else above, so code 2066 sends helper event 0 and then
        // hands the payload string to parseHistory. Returning false leaves the message unconsumed,
        // so the Handler's own handleMessage still runs.
        if (msg.what == 2066) {
                history.sendHelperEvent(0);
                history.parseHistory(msg.obj.toString());
        }
        return false;
    }
}
