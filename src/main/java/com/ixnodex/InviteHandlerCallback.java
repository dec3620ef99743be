/*
 * Handler callback of the invite-friends screen. It handles the two loader messages itself and
 * passes everything else to the card table's static handler, but only while that handler exists.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The invite-friends screen's handler: loader text (70) and its end (71); anything else goes on to
 * the table.
 */
class InviteHandlerCallback implements Handler.Callback {
    final New_invite_freind_ds screen;

    InviteHandlerCallback(New_invite_freind_ds screen) {
        this.screen = screen;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 70) {
            try {
                // obj must be JSON text with a "message" string; a parse failure is only logged
                // and no text appears.
                screen.showLoadingText(new JSONObject(message.obj.toString()).getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (message.what == 71) {
            screen.showLoadingId(0);
        } else if (PlayScreen.messageHandler != null) {
            // A copy is sent because the looper recycles the incoming Message after this callback
            // returns, and the table needs a message of its own.
            Message copy = new Message();
            copy.copyFrom(message);
            PlayScreen.messageHandler.sendMessage(copy);
        }
        // False in every case, so the Handler's own handleMessage also runs after this callback.
        return false;
    }
}
