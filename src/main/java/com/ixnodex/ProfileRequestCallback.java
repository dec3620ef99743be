/*
 * Receives the result of a game request sent from the profile screen. When a request id comes
 * back, the server is told which recipient was asked and whether the request was an "ask" or a
 * "send", and the send-chip button is disabled. Results without an id, cancels and errors do
 * nothing.
 */
package com.ixnodex;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.GameRequestDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.RequestSender;
import utils.RequestType;

class ProfileRequestCallback implements FacebookCallback<GameRequestDialog.Result> {
    final String recipientId;
    final Activity_Profile profile;
    final String requestType;

    ProfileRequestCallback(Activity_Profile activity_Profile, String recipientId, String requestType) {
        this.profile = activity_Profile;
        this.recipientId = recipientId;
        this.requestType = requestType;
    }

    public void onSuccess(GameRequestDialog.Result result) {
        // A null request id means no request was sent, so nothing is reported and the button stays
        // enabled.
        if (result.getRequestId() != null) {
            try {
                // The payload looks like {"to":[recipientId],"reqId":id,"t":"ask"}. The array form
                // of "to" holds this single recipient.
                JSONObject jObj = new JSONObject();
                JSONArray invitor = new JSONArray();
                invitor.put(this.recipientId);
                jObj.put("to", invitor);
                jObj.put("reqId", result.getRequestId());
                // Only the exact string "askfor" maps to "ask"; any other request type is reported
                // as "send".
                if (this.requestType.equals("askfor")) {
                    jObj.put("t", "ask");
                } else {
                    jObj.put("t", "send");
                }
                RequestSender.send(jObj, RequestType.GAME_REQUEST);
                // The button is disabled only after the send call, so an exception while building
                // the JSON leaves it usable.
                this.profile.sendChipButton.setEnabled(false);
                this.profile.sendChipButton.setBackgroundResource(R.drawable.btn_disable);
                this.profile.sendChipButton.setTextColor(this.profile.getResources().getColor(R.color.joindisable));
                // The left padding comes from scaleWidth(75), so it scales with the screen. Top,
                // right and bottom padding are zero.
                this.profile.sendChipButton.setPadding(this.profile.scaleWidth(75), 0, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onCancel() {
    }

    public void onError(FacebookException error) {
    }
}
