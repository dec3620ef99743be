/*
 * Handles the accept button of a notification dialog. It plays press feedback, passes the
 * notification JSON to the play screen, then closes the dialog and the activity.
 */
package com.ixnodex;

import android.os.Message;
import android.view.View;

import org.json.JSONObject;

import utils.SocketManager;

class NotificationAcceptListener implements View.OnClickListener {
    final Activity_Notification activity;
    /**
     * The notification payload is sent unchanged as the message object under code 1095.
     */
    final JSONObject data;
    NotificationAcceptListener(Activity_Notification a, JSONObject d) { activity = a; data = d; }

    @Override
    public void onClick(View v) {
        v.startAnimation(activity.pressAnimation);
        activity.sessionManager.playClickSound();
        // When the static handler is null, nothing is forwarded and accepted is not set, but the
        // dialog and activity still close.
        if (PlayScreen.messageHandler != null) {
            Message msg = new Message();
            msg.what = 1095;
            msg.obj = data;
            PlayScreen.messageHandler.sendMessage(msg);
            activity.gameSettings.accepted = true;
        }
        SocketManager.dismissDialogSafely(activity.dialog);
        activity.finish();
        activity.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }
}
