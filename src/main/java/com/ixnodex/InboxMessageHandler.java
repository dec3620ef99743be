/*
 * Routes the inbox screen's Handler messages by their what code: it loads the inbox list, opens a
 * conversation's history, sends a message, and appends live incoming messages to the open chat.
 * State is shared with Activity_Inbox through its fields. pendingMessage holds the id of the open
 * conversation; it is set when history is requested and compared against each incoming message.
 * conversations and messages back the chat and inbox adapters. Codes other than 70 and 71 are also
 * copied on to the play screen's handler when one exists.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.ChatAdapter;
import adapters.InboxAdapter;
import app.gift.ChatMessage;
import app.gift.FeedItem;
import utils.Logger;
import utils.RequestSender;
import utils.RequestType;
import android.view.View;

class InboxMessageHandler implements Handler.Callback {
    final Activity_Inbox inbox;

    InboxMessageHandler(Activity_Inbox inbox) {
        this.inbox = inbox;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Code 500: arg1 is a position in the inbox list. That item's _id becomes pendingMessage
        // and is sent as fu in the chat history request. Old conversation lines are cleared first,
        // so the later history reply replaces them instead of adding to them.
        if (message.what == 500) {
            try {
                this.inbox.showMessage(this.inbox.getResources().getString(R.string.PleaseWait));
                if (this.inbox.conversations.size() > 0) {
                    this.inbox.conversations.clear();
                }
                this.inbox.pendingMessage = this.inbox.messages.get(message.arg1).getData().getString("_id").toString();
                JSONObject obj = new JSONObject();
                obj.put("fu", this.inbox.pendingMessage);
                RequestSender.send(obj, RequestType.chatHistory);
                this.inbox.settings.unreadCount = 0;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (message.what == 1091) {
            this.inbox.requestInbox();
        }
        if (message.what == 508) {
            try {
                this.inbox.showMessage(this.inbox.getResources().getString(R.string.PleaseWait));
                JSONObject request = new JSONObject(message.obj.toString());
                RequestSender.send(request, RequestType.sendMessage);
                this.inbox.settings.unreadCount = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The countdown starts even when building or sending the request fails.
            new CountdownHelper(this, 2000, 1000).start();
        }
        if (message.what == 1090) {
            this.inbox.showLoader(0);
            try {
                int i;
                JSONObject msg = new JSONObject(message.obj.toString());
                JSONArray data = msg.getJSONArray("data");
                // Each entry maps fu, fun, m, cd and pp onto icon, key, hint, label and color.
                for (i = 0; i < data.length(); i++) {
                    ChatMessage item = new ChatMessage();
                    item.setIcon(data.getJSONObject(i).getString("fu"));
                    item.setKey(data.getJSONObject(i).getString("fun"));
                    item.setHint(data.getJSONObject(i).getString("m"));
                    item.setLabel(data.getJSONObject(i).getString("cd"));
                    item.setColor(data.getJSONObject(i).getString("pp"));
                    this.inbox.conversations.add(item);
                }
                if (this.inbox.conversations.size() > 0) {
                    // The list is reversed, so a reply ordered c, b, a is shown as a, b, c.
                    Collections.reverse(this.inbox.conversations);
                }
                this.inbox.showChatDialog();
                // The adapter is attached only if the dialog actually opened; otherwise the lines
                // stay in conversations.
                if (this.inbox.isDialogShowing()) {
                    this.inbox.pendingResult = new ChatAdapter(this.inbox, this.inbox.conversations);
                    this.inbox.messagesList.setAdapter(this.inbox.pendingResult);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Code 1072 is a live incoming message. It is handled only while the chat dialog is open,
        // and each one lowers unreadCount by one even when it belongs to another conversation.
        if (message.what == 1072) {
            Logger.log("111111111111111111111111111111111111111111111111 => 1");
            if (this.inbox.isDialogShowing()) {
                this.inbox.settings.unreadCount--;
                Logger.log("111111111111111111111111111111111111111111111111 => 2");
                try {
                    // No date is read from the payload, so the label is the current device time
                    // formatted in GMT with milliseconds and a literal Z.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                    String sendDate = sdf.format(Calendar.getInstance().getTime());
                    JSONObject received = new JSONObject(message.obj.toString());
                    // A payload without fuid shows the blocked alert; one whose fuid differs from
                    // pendingMessage is dropped.
                    if (received.getJSONObject("data").has("fuid")) {
                        if (received.getJSONObject("data").getString("fuid").contentEquals(this.inbox.pendingMessage)) {
                            Logger.log("111111111111111111111111111111111111111111111111 => 3");
                            ChatMessage chatMessage = new ChatMessage();
                            chatMessage.setIcon(received.getJSONObject("data").getString("fuid"));
                            chatMessage.setKey(received.getJSONObject("data").getString("fun"));
                            chatMessage.setHint(received.getJSONObject("data").getString("m"));
                            chatMessage.setLabel(sendDate);
                            chatMessage.setColor(received.getJSONObject("data").getString("pp"));
                            this.inbox.conversations.add(chatMessage);
                            if (this.inbox.pendingResult != null) {
                                this.inbox.pendingResult.notifyDataSetChanged();
                            }
                            this.inbox.refreshMessages();
                        }
                    } else {
                        this.inbox.settings.showMessageDialog(this.inbox, "Alert", "You are blocked,you can't send message to.", "Ok", "", "", new InboxDialogCallback(this));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Code 1089 rebuilds the inbox list. isFirst marks, by position in the reply, the first
        // unread entry (_iv 0) and the first read entry (_iv 1), so the adapter can tell where
        // each group starts. For _iv values 0, 0, 1, 1 it is true, false, true, false.
        if (message.what == 1089) {
            this.inbox.showLoader(0);
            try {
                JSONArray data2 = new JSONObject(message.obj.toString()).getJSONArray("data");
                boolean isFirst[] = new boolean[data2.length()];
                int unreadCount = 0;
                int readCount = 0;
                FeedItem independentMessage;
                if (data2.length() > 0) {
                    this.inbox.messages = new ArrayList();
                    for (int i = 0; i < data2.length(); i++) {
                        // Entries with any other _iv value are left out of messages and keep false
                        // in isFirst.
                        if (data2.getJSONObject(i).getInt("_iv") == 0) {
                            unreadCount++;
                            isFirst[i] = unreadCount == 1;
                            independentMessage = new FeedItem();
                            independentMessage.setStatus(1);
                            independentMessage.setMessage(this.inbox.getResources().getString(R.string.UnreadMessages));
                            independentMessage.setData(data2.getJSONObject(i));
                            this.inbox.messages.add(independentMessage);
                        } else if (data2.getJSONObject(i).getInt("_iv") == 1) {
                            readCount++;
                            isFirst[i] = readCount == 1;
                            independentMessage = new FeedItem();
                            independentMessage.setStatus(0);
                            independentMessage.setMessage(this.inbox.getResources().getString(R.string.Inbox));
                            independentMessage.setData(data2.getJSONObject(i));
                            this.inbox.messages.add(independentMessage);
                        }
                    }
                    this.inbox.emptyText.setVisibility(View.GONE);
                    this.inbox.pendingLoad = new InboxAdapter(this.inbox, R.layout.adapter_inbox, this.inbox.messages, this.inbox.handler, isFirst);
                    this.inbox.listView.setAdapter(this.inbox.pendingLoad);
                } else {
                    // An empty reply shows the empty text and detaches the adapter; messages is
                    // then left as it was.
                    this.inbox.emptyText.setVisibility(View.VISIBLE);
                    this.inbox.listView.setAdapter(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Code 70 shows the message text from the payload, and 71 calls showLoader(0).
        if (message.what == 70) {
            try {
                String msg2 = new JSONObject(message.obj.toString()).getString("message");
                this.inbox.showMessage(msg2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (message.what == 71) {
            this.inbox.showLoader(0);
        } else {
            // Every other code, including the ones handled above, is forwarded to the play
            // screen's static handler. A Message being dispatched is still in use and cannot be
            // sent again, so a copy is sent instead.
            if (PlayScreen.messageHandler != null) {
                Message forwarded = new Message();
                forwarded.copyFrom(message);
                PlayScreen.messageHandler.sendMessage(forwarded);
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
