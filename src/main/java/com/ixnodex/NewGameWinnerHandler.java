/*
 * Message callback for the game winner screen, keyed on what codes. A first chain starts a
 * countdown (1013), closes the screen (1011, 147854), or closes it when a JSON payload's data.uid
 * matches the stored user id (1009). A second chain then handles 70 and 71, or forwards a copy of
 * the message to the play screen.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import utils.PreferenceManager;

class NewGameWinnerHandler implements Handler.Callback {
    final new_Activity_GameWinner winner;

    NewGameWinnerHandler(new_Activity_GameWinner new_activity_gameWinner) {
        winner = new_activity_gameWinner;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1013) {
            winner.secondsText.setVisibility(View.VISIBLE);
            winner.roundNumberText.setVisibility(View.VISIBLE);
            winner.preparedText.setText("New Game begins in ");
            // The started timer is kept in roundTimer so that 1011 and 147854 can cancel it before
            // the screen finishes.
            winner.roundTimer = new RoundCountdownTimer(this, 5000L, 1000L).start();
        } else if (message.what == 1011) {
            if (winner.roundTimer != null) {
                winner.roundTimer.cancel();
            }
            winner.finish();
            winner.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
        } else if (message.what == 1009) {
            try {
                // message.obj must render as JSON holding a data object. A parse error or a
                // missing key is printed, and the screen stays open.
                JSONObject data = new JSONObject(message.obj.toString()).getJSONObject("data");
                if (data.has("uid") && data.getString("uid").equals(PreferenceManager.getUid())) {
                    winner.finish();
                    winner.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (message.what == 147854) {
            if (winner.roundTimer != null) {
                winner.roundTimer.cancel();
            }
            winner.finish();
        }
        // This chain runs after the first one, so a 1013, 1009 or 1011 message is also forwarded
        // to the play screen handler when one exists.
        if (message.what == 70) {
            try {
                winner.showMessage(new JSONObject(message.obj.toString()).getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (message.what == 71) {
            winner.reportResult(0);
        } else if (PlayScreen.messageHandler != null) {
            Message forwarded = new Message();
            // The message is copied into a new Message, so the copy can be sent on its own.
            forwarded.copyFrom(message);
            PlayScreen.messageHandler.sendMessage(forwarded);
        }
        // Returning false lets the Handler run its own handleMessage afterwards.
        return false;
    }
}
