/*
 * Uses the Boolean from an RxJava Single for the unlock-modes screen. When it is true and the
 * event helper's socket is disconnected, it shows a please-wait toast, calls
 * ChatRefresher.dismissDialog, reconnects the socket and clears reconnectPending. Other cases and
 * errors do nothing.
 */
package com.ixnodex;

import utils.ChatRefresher;

class UnlockModesConnectionCallback implements io.reactivex.SingleObserver<Boolean> {
    final UnlockNewModes modes;

    UnlockModesConnectionCallback(UnlockNewModes unlockNewModes) {
        this.modes = unlockNewModes;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public void onSuccess(Boolean bool) {
        if (bool.booleanValue() && !this.modes.scaler.eventHelper.isSocketConnected()) {
            this.modes.showToastText(this.modes.getResources().getString(R.string.PleaseWait));
            ChatRefresher.dismissDialog();
            this.modes.scaler.eventHelper.connectSocket();
            this.modes.scaler.reconnectPending = false;
        }
    }

    @Override
    public void onError(Throwable error) {
    }
}
