/*
 * Routes connection messages for the slot machine help screen to its owner. Code 39 reports the
 * reconnecting text, codes 40 and 71 both report the value 1, and code 70 reports the "message"
 * field of the JSON payload.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class SlotmachinehelpMessageHandler implements Handler.Callback {
    final Slotmachinehelp owner;
    SlotmachinehelpMessageHandler(Slotmachinehelp o) { owner = o; }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 39) {
            owner.reportMessage(owner.getString(R.string.Re_establishing_lost_connection));
        }
        if (msg.what == 40 || msg.what == 71) {
            owner.reportValue(1);
        }
        if (msg.what == 70) {
            try {
                // A payload that is not valid JSON or lacks "message" is printed, and nothing is
                // reported.
                JSONObject jsonMessage = new JSONObject(msg.obj.toString());
                String message = jsonMessage.getString("message");
                owner.reportMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returning false lets the Handler's own handleMessage run too.
        return false;
    }
}
