/*
 * Sends a profile chat message. It trims the input and adds the message to the local list with the
 * user's id, name, text, a GMT timestamp and avatar. It then refreshes the chat view and sends the
 * text and recipient id to the server as a chat request; blank input only plays the press
 * feedback.
 */
package com.ixnodex;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.gift.ChatMessage;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;

class ProfileSendClickListener implements View.OnClickListener {

        final Activity_Profile profile;

        ProfileSendClickListener(Activity_Profile profile) {
            this.profile = profile;
        }

        @Override
        public void onClick(View v) {
            v.startAnimation(profile.pressAnimation);
            profile.soundPlayer.playClickSound();

            // Kept in pendingValue because the input is cleared below before the payload is built.
            profile.pendingValue = profile.chatInput.getText().toString().trim();

            // Formats the current time in GMT with milliseconds, e.g. ending in T14:05:09.123Z;
            // this runs even when nothing will be sent.
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            outputFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            String gmtTime = outputFormat.format(Calendar.getInstance().getTime());

            // Whitespace-only input trims to empty and is neither shown nor sent.
            if (profile.pendingValue.length() > 0) {

                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setIcon(PreferenceManager.getUid());
                chatMessage.setKey(PreferenceManager.getUserName());
                chatMessage.setHint(profile.pendingValue);
                chatMessage.setLabel(gmtTime);
                chatMessage.setColor(profile.layoutScaler.avatarUrl);

                // Added locally before sending, so the message shows even if the request fails.
                profile.selectedMessages.add(chatMessage);

                // The adapter may be null; the list still grows without a refresh.
                if (profile.dataRequester != null) {
                    profile.dataRequester.notifyDataSetChanged();
                }

                profile.scrollChatToBottom();

                profile.chatInput.setText("");

                try {
                    JSONObject payload = new JSONObject();
                    // tu carries the recipient id and m the text; an empty friendUserId is sent as
                    // is.
                    payload.put("tu", profile.friendUserId);
                    payload.put("m", profile.pendingValue);
                    RequestSender.send(payload, RequestType.SEND_CHAT);
                } catch (JSONException e) {
                    // A JSON error is printed and the request is skipped, but the message stays in
                    // the local list.
                    e.printStackTrace();
                }
            }
        }
    }
