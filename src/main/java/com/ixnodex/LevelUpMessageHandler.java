/*
 * Handler callback for the level-up screen. Code 70 shows the JSON "message" field through
 * showMessage, and code 71 calls showLoader(0). Every other code is copied to the play screen and
 * dashboard handlers that currently exist. Any exception is printed, and the method always returns
 * false.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class LevelUpMessageHandler implements Handler.Callback {
    final Activity_LevelUp levelUp;

    LevelUpMessageHandler(Activity_LevelUp levelUp) {
        this.levelUp = levelUp;
    }

    @Override
    public boolean handleMessage(Message message) {
        try {
            if (message.what == 70) {
                try {
                    String string = new JSONObject(message.obj.toString()).getString("message");
                    this.levelUp.showMessage(string);
                    return false;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            } else if (message.what == 71) {
                this.levelUp.showLoader(0);
            } else {
                // Forward everything else to the play and dashboard screens
                if (PlayScreen.messageHandler != null) {
                    // Each target needs its own copy, because one Message can be queued only once
                    // and the original still belongs to the current dispatch.
                    Message obtain = new Message();
                    obtain.copyFrom(message);
                    PlayScreen.messageHandler.sendMessage(obtain);
                }
                if (Dashboard.messageHandler != null) {
                    Message obtain2 = new Message();
                    obtain2.copyFrom(message);
                    Dashboard.messageHandler.sendMessage(obtain2);
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return false;
    }
}
