/*
 * Routes handler messages for the chat screen. Code 1072 rebinds the offline adapter, 70 shows the
 * "message" field of the JSON in obj, and 71 shows the loader. Every other code is copied to the
 * play screen's handler when that handler exists.
 */
package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class ChatMessageHandler implements Handler.Callback {
    final Chat_screen chatScreen;

    ChatMessageHandler(Chat_screen chat_screen) {
        this.chatScreen = chat_screen;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1072) {
            this.chatScreen.bindOfflineAdapter();
        }
        if (message.what == 70) {
            try {
                this.chatScreen.showMessageOnUiThread(new JSONObject(message.obj.toString()).getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (message.what == 71) {
            this.chatScreen.showLoader(0);
        } else if (PlayScreen.messageHandler != null) {
            // Anything not handled by the chat screen is passed on to the play screen
            Message copy = new Message();
            // A copy is sent because the incoming message still belongs to the current dispatch.
            // Code 1072 reaches this branch too, after the adapter is bound.
            copy.copyFrom(message);
            PlayScreen.messageHandler.sendMessage(copy);
        }
        // Returning false lets the Handler's own handleMessage run afterwards as well.
        return false;
    }
}
