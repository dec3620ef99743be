/*
 * Reacts to a single Boolean result for the buddies screen. On true with the socket down, it shows
 * a wait message, dismisses the chat dialog, opens the socket and clears the reconnect flag.
 */
package com.ixnodex;

import utils.ChatRefresher;

class BuddiesLoginObserver implements io.reactivex.SingleObserver<Boolean> {
    final Activity_Buddies owner;
    BuddiesLoginObserver(Activity_Buddies o) { owner = o; }

    @Override public void onSubscribe(io.reactivex.disposables.Disposable d) {}

    @Override
    public void onSuccess(Boolean k) {
        // A false result, or a true one while the socket is already connected, changes nothing.
        // Errors reach onError, which also does nothing.
        if (k && !owner.app.eventHelper.isSocketConnected()) {
            owner.showProgress(owner.getResources().getString(R.string.PleaseWait));
            ChatRefresher.dismissDialog();
            owner.app.eventHelper.connectSocket();
            owner.app.reconnectPending = false;
        }
    }

    @Override public void onError(Throwable e) {}
}
