/*
 * Dispatches Handler messages for the scoreboard by what code and always returns false. 1010 and
 * 1011 close the screen and set isFinished, 1013 clears it, 70 shows the "message" field of the
 * JSON in obj and 71 shows round 0. Every code except 70 and 71, the closing ones included, is
 * copied and forwarded to the game screen's handler when it exists.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class ScorboardMessageHandler implements Handler.Callback {
    final Scorboard scorboard;

    ScorboardMessageHandler(Scorboard scorboard) {
        this.scorboard = scorboard;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1011 || message.what == 1010) {
            this.scorboard.finish();
            this.scorboard.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
            this.scorboard.isFinished = true;
        }

        if (message.what == 1013) {
            this.scorboard.isFinished = false;
        }

        if (message.what == 70) {
            try {
                String messageText = new JSONObject(message.obj.toString()).getString("message");
                this.scorboard.postMessage(messageText);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (message.what == 71) {
            this.scorboard.showRound(0);
        } else if (PlayScreen.messageHandler != null) {
            Message newMessage = new Message();
            // A copy is sent because the incoming Message is still being dispatched and cannot be
            // queued again.
            newMessage.copyFrom(message);
            PlayScreen.messageHandler.sendMessage(newMessage);
        }
        return false;
    }
}
