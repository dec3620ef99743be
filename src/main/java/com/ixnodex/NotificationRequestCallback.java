/*
 * Reports a successful game request from the notification screen to the server as a GAME_REQUEST
 * with one recipient. Cancel and error do nothing.
 */
package com.ixnodex;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.GameRequestDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;

// --- Facebook request callback ---
    class NotificationRequestCallback implements FacebookCallback<GameRequestDialog.Result> {
        final Activity_Notification activity;
        /**
         * requestType picks the body format, recipientId is the only entry in "to", and userId is
         * sent only for askChips.
         */
        final String requestType;
        final String recipientId;
        final String userId;

        NotificationRequestCallback(Activity_Notification activity, String requestType, String recipientId, String userId) {
            this.activity = activity;
            this.requestType = requestType;
            this.recipientId = recipientId;
            this.userId = userId;
        }

        @Override
        public void onSuccess(GameRequestDialog.Result result) {
            // Without a request id from the dialog, nothing is sent.
            if (result.getRequestId() != null) {
                try {
                    JSONObject body;
                    JSONArray recipients;

                    // "askChips" sends type "sendChips" with userId as _id and the fixed secondary
                    // app id as reqId, not the dialog's id.
                    if (requestType.equals("askChips")) {
                        body = new JSONObject();
                        recipients = new JSONArray();
                        recipients.put(recipientId);
                        body.put("_id", userId);
                        body.put("to", recipients);
                        body.put("reqId", PreferenceManager.facebookAppIdSecondary);
                        body.put("t", "sendChips");
                        RequestSender.send(body, RequestType.GAME_REQUEST);
                    } else {
                        body = new JSONObject();
                        recipients = new JSONArray();
                        recipients.put(recipientId);
                        body.put("to", recipients);
                        body.put("reqId", result.getRequestId());
                        // The other types use the dialog's request id. For example, "askfor" gives
                        // {to:[recipientId], reqId:id, t:"ask"}, and any other value gives t
                        // "send".
                        if (requestType.equals("askfor")) {
                            body.put("t", "ask");
                        } else {
                            body.put("t", "send");
                        }
                        RequestSender.send(body, RequestType.GAME_REQUEST);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException error) {
        }
    }
