/*
 * Message callback for the round-winner screen. Code 70 shows the payload's "message" text, and
 * code 71 resets the connection status to 0. Any other code is copied and forwarded to the play
 * screen's static handler when one exists; otherwise it is dropped.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class RoundWinnerMessageHandler implements Handler.Callback {
    final RoundWinner winner;

    RoundWinnerMessageHandler(RoundWinner roundWinner) {
        this.winner = roundWinner;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 70) {
            try {
                // Malformed JSON or a missing "message" key is printed and otherwise ignored.
                this.winner.showServerMessage(new JSONObject(message.obj.toString()).getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (message.what == 71) {
            this.winner.updateConnectionStatus(0);
        } else if (PlayScreen.messageHandler != null) {
            Message forwarded = new Message();
            // A fresh copy is forwarded because the original Message is still being dispatched.
            forwarded.copyFrom(message);
            PlayScreen.messageHandler.sendMessage(forwarded);
        }
        return false;
    }
}
