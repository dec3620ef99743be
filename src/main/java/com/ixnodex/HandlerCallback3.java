/*
 * Handler callback for the more-games special screen. Code 70 shows the message text and 71 resets
 * the loader with 0. Code 5012 resets the loader, passes the reply to the dashboard as a 2412
 * message, then closes this screen with an exit animation.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class HandlerCallback3 implements Handler.Callback {
    final Special_moregame specialMoregame;

    HandlerCallback3(Special_moregame special) {
        this.specialMoregame = special;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 70) {
            try {
                this.specialMoregame.showMessage(new JSONObject(message.obj.toString()).getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (message.what == 71) {
            this.specialMoregame.setLoaderProgress(0);
        }
        if (message.what == 5012) {
            try {
                this.specialMoregame.setLoaderProgress(0);
                JSONObject resp = new JSONObject(message.obj.toString());
                // When no dashboard handler is registered, the loader is still reset, but the
                // reply is dropped and the screen stays open.
                if (Dashboard.messageHandler != null) {
                    Message msg = new Message();
                    // Parsing and writing back to text means an invalid reply is logged instead of
                    // forwarded.
                    msg.obj = resp.toString();
                    msg.what = 2412;
                    Dashboard.messageHandler.sendMessage(msg);
                    this.specialMoregame.finish();
                    this.specialMoregame.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
