/*
 * Uses the Boolean from an RxJava Single to decide whether the private table screen reconnects.
 * Only true with a disconnected socket acts. False, an already connected socket, or an error does
 * nothing.
 */
package com.ixnodex;

import utils.ChatRefresher;

class PrivateTableConnectionCallback implements io.reactivex.SingleObserver<Boolean> {
    final PrivateTable screen;

    PrivateTableConnectionCallback(PrivateTable privateTable) {
        this.screen = privateTable;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public void onSuccess(Boolean bool) {
        // Internet is available but the socket is down: reconnect
        if (bool.booleanValue() && !this.screen.appState.eventHelper.isSocketConnected()) {
            this.screen.showMessage(this.screen.getResources().getString(R.string.PleaseWait));
            ChatRefresher.dismissDialog();
            this.screen.appState.eventHelper.connectSocket();
            // reconnectPending is cleared as soon as connectSocket returns, whatever the
            // connection outcome.
            this.screen.appState.reconnectPending = false;
        }
    }

    @Override
    public void onError(Throwable error) {
    }
}
