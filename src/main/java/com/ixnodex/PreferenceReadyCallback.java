/*
 * Single observer for a Boolean online check on the private-table stake screen; only success
 * matters, and onSubscribe and onError do nothing.
 */
package com.ixnodex;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import utils.ChatRefresher;

/**
 * Checked when the stake selection comes back to the front: online but with the socket down, the
 * screen shows the wait message and reconnects.
 */
class PreferenceReadyCallback implements SingleObserver<Boolean> {
    final PrivateTableUserSelection screen;

    PreferenceReadyCallback(PrivateTableUserSelection screen) {
        this.screen = screen;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(Boolean online) {
        // The wait text and the dialog dismissal come before connectSocket; false, or true with
        // the socket already connected, does nothing.
        if (online && !screen.gameData.eventHelper.isSocketConnected()) {
            screen.showWaitMessage(screen.getResources().getString(R.string.PleaseWait));
            ChatRefresher.dismissDialog();
            screen.gameData.eventHelper.connectSocket();
        }
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
