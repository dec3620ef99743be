/*
 * Handler callback for the feedback screen's socket messages. Code 70 carries JSON whose "message"
 * field is shown through showToast, and code 71 calls showProgress(0). Any other code is copied on
 * to the dashboard handler when one exists, and the method always returns false.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackMessageHandler implements Handler.Callback {
    final Feedback feedback;

    FeedbackMessageHandler(Feedback feedback2) {
        this.feedback = feedback2;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 70) {
            try {
                String string = new JSONObject(message.obj.toString()).getString("message");
                this.feedback.showToast(string);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (message.what == 71) {
            this.feedback.showProgress(0);
        } else if (Dashboard.messageHandler != null) {
            // The lobby answers the rest, such as the feedback reply (1069) after this screen closed.
            Message copy = new Message();
            // A copy is sent because the incoming Message is still being dispatched and cannot be
            // queued a second time.
            copy.copyFrom(message);
            Dashboard.messageHandler.sendMessage(copy);
        }
        return false;
    }
}
