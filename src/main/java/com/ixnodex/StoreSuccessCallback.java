/*
 * Reactive callback for a Boolean result in the store. On true, and only when the socket is not
 * connected, it shows a wait message, dismisses the chat dialog and starts a socket connection. It
 * also clears the reconnect-pending flag.
 */
package com.ixnodex;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

class StoreSuccessCallback implements SingleObserver<Boolean> {
    final Store store;

    StoreSuccessCallback(Store store) {
        this.store = store;
    }

    @Override
    public void onSuccess(Boolean bool) {
        // A false result, or a socket that is already connected, does nothing.
        if (bool && !this.store.appConfig.eventHelper.isSocketConnected()) {
            this.store.showProgressMessage(this.store.getResources().getString(R.string.PleaseWait));
            utils.ChatRefresher.dismissDialog();
            this.store.appConfig.eventHelper.connectSocket();
            // The flag is cleared right after connectSocket is called, not after the connection
            // succeeds.
            this.store.appConfig.reconnectPending = false;
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onError(Throwable error) {
    }
}
