package com.ixnodex;

import e.a.b.b_2;
import e.a.c_2;
import utils.ChatRefresher;

/**
 * Callback for a Boolean check that reconnects chat when it reports true.
 */
class ChatSuccessCallback implements c_2<Boolean> {
    final Chat_screen chatScreen;

    ChatSuccessCallback(Chat_screen chat_screen) {
        this.chatScreen = chat_screen;
    }

    @Override
    public void a(b_2 bVar) {
    }

    @Override
    public void onSuccess(Boolean bool) {
        // Reconnects only when the check is true and the socket is down, so an open connection is
        // left alone.
        if (bool && !this.chatScreen.helper.connection.isConnected()) {
            this.chatScreen.showProgressDialog(this.chatScreen.getResources().getString(R.string.PleaseWait));
            // The refresher is reset before connecting.
            ChatRefresher.reset();
            this.chatScreen.helper.connection.connect();
            this.chatScreen.helper.connectionLost = false;
        }
    }

    @Override
    public void a(Throwable th) {
    }
}
