/*
 * Handler callback for the lucky-draw login screen. Message 70 carries JSON whose "message" field
 * is shown as a toast, message 71 starts the draw animation with 0, and every other code is
 * ignored.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class LuckyDrawLoginMessageHandler implements Handler.Callback {
    final activity_luckydrawlogin loginActivity;

    LuckyDrawLoginMessageHandler(activity_luckydrawlogin loginDrawScreen) {
        this.loginActivity = loginDrawScreen;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 70) {
            try {
                // A missing "message" field or invalid JSON throws JSONException, which is only
                // logged.
                this.loginActivity.showToast(new JSONObject(message.obj.toString()).getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (message.what == 71) {
            this.loginActivity.startDrawAnimation(0);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
