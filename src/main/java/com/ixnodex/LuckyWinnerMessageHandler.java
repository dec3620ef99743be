/*
 * Handler callback for the lucky-winner screen. For message 1063 it parses the payload as JSON
 * and, when data.t names a lucky win, shows a dialog with the chips gained, formatted by the UI
 * helper.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class LuckyWinnerMessageHandler implements Handler.Callback {
    final Lucky_winner_ownuser owner;

    LuckyWinnerMessageHandler(Lucky_winner_ownuser lucky_winner_ownuser) {
        this.owner = lucky_winner_ownuser;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1063) {
            try {
                JSONObject reply = new JSONObject(message.obj.toString());
                // The "t" check is case-insensitive, so "LUCKY WINNER" also matches; a payload
                // without a "data" object throws JSONException, which is printed and ignored.
                if (reply.getJSONObject("data").has("t") && reply.getJSONObject("data").getString("t").equalsIgnoreCase("lucky Winner")) {
                    this.owner.showDialog("Lucky Winner", "You have collected " + this.owner.uiHelper.formatCount(this.owner.uiHelper.chipsGained) + " chips.", "OK, Great!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returning false leaves the message unhandled, so the Handler's own handleMessage still
        // runs.
        return false;
    }
}
