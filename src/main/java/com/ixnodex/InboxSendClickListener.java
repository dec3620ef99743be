/*
 * Sends a chat message from the inbox. It adds the message to the local list and refreshes the
 * screen first, then posts it to the server, so the message appears whatever happens to the
 * request.
 */
package com.ixnodex;

import android.view.View;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.gift.ChatMessage;
import utils.PreferenceManager;
import utils.RequestSender;
import utils.RequestType;

/**
 * Click listener for the chat send button.
 */
class InboxSendClickListener implements View.OnClickListener {
    final Activity_Inbox inbox;

    InboxSendClickListener(Activity_Inbox inbox) {
        this.inbox = inbox;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(inbox.buttonAnimation);
        inbox.manager.playClickSound();
        // The text is trimmed, so input of only spaces becomes empty and is dropped below.
        inbox.pendingText = inbox.messageInput.getText().toString().trim();
        // The timestamp is ISO-8601 in UTC with milliseconds and a literal Z, ending for example
        // in "T14:05:09.123Z".
        DateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        utcFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String isoTimestamp = utcFormat.format(Calendar.getInstance().getTime());

        // An empty message returns after the animation and sound have already played, and sends
        // nothing.
        if (inbox.pendingText.length() <= 0) {
            return;
        }

        // The entry is built from the user's uid, name, profile path, the text and the timestamp.
        ChatMessage message = new ChatMessage();
        message.setIcon(PreferenceManager.getUid());
        message.setKey(PreferenceManager.getUserName());
        message.setHint(inbox.pendingText);
        message.setLabel(isoTimestamp);
        message.setColor(inbox.settings.profilePath);
        inbox.conversations.add(message);

        // The adapter is notified only when it exists, while refreshMessages runs every time.
        if (inbox.pendingResult != null) {
            inbox.pendingResult.notifyDataSetChanged();
        }

        inbox.refreshMessages();
        inbox.messageInput.setText("");

        // The payload carries pendingMessage under "tu" and the text under "m"; a JSON failure is
        // only printed, and the message stays in the local list.
        try {
            JSONObject json = new JSONObject();
            json.put("tu", inbox.pendingMessage);
            json.put("m", inbox.pendingText);
            RequestSender.send(json, RequestType.SEND_MESSAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
