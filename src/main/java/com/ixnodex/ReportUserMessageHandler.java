/*
 * Message callback for the report-user screen. Code 3477 logs the payload and shows a confirmation
 * alert. Codes 70 and 71 show server text or reset the connection status. Every other code, 3477
 * included, is copied and forwarded to the play screen's static handler if one exists.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Logger;

class ReportUserMessageHandler implements Handler.Callback {
    final Activity_ReportUser activity;

    ReportUserMessageHandler(Activity_ReportUser activity_ReportUser) {
        this.activity = activity_ReportUser;
    }

    @Override
    public boolean handleMessage(Message message) {
        // This check is separate from the chain below, so a 3477 message is also forwarded to the
        // play screen.
        if (message.what == 3477) {
            Logger.log(message.obj.toString());
            this.activity.showAlert("We have recorded your Report and will take necessary actions !", "Report User", true);
        }
        if (message.what == 70) {
            try {
                // A payload without "message", or one that is not JSON, throws; the exception is
                // printed and nothing is shown.
                this.activity.showServerMessage(new JSONObject(message.obj.toString()).getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (message.what == 71) {
            this.activity.updateConnectionStatus(0);
        } else if (PlayScreen.messageHandler != null) {
            Message forward = new Message();
            // A copy is sent because a Message still being dispatched is in use and cannot be
            // queued again; copyFrom carries over what, the args, obj and data.
            forward.copyFrom(message);
            PlayScreen.messageHandler.sendMessage(forward);
        }
        return false;
    }
}
