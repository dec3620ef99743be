/*
 * Handles a boolean result from a single-value stream by reconnecting the chat screen's socket
 * when the result is true and no connection exists.
 */
package com.ixnodex;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import utils.ChatRefresher;

class ChatSuccessCallback implements SingleObserver<Boolean> {
    final Chat_screen chatScreen;

    ChatSuccessCallback(Chat_screen chat_screen) {
        this.chatScreen = chat_screen;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(Boolean bool) {
        // False, or a socket that is already connected, does nothing. The pending-reconnect flag
        // is cleared only after a connect attempt starts.
        if (bool && !this.chatScreen.helper.eventHelper.isSocketConnected()) {
            this.chatScreen.showProgressDialog(this.chatScreen.getResources().getString(R.string.PleaseWait));
            ChatRefresher.dismissDialog();
            this.chatScreen.helper.eventHelper.connectSocket();
            this.chatScreen.helper.reconnectPending = false;
        }
    }

    @Override
    public void onError(Throwable error) {
    }
}
