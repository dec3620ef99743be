/*
 * Receives a boolean from an RxJava Single for the game-winner screen. On true with the socket
 * disconnected, it shows a please-wait message, dismisses ChatRefresher's dialog, connects the
 * socket and clears reconnectPending. A false value, a connected socket or an error does nothing.
 */
package com.ixnodex;

import utils.ChatRefresher;

class WinnerCallback implements io.reactivex.SingleObserver<Boolean> {
    final new_Activity_GameWinner winnerActivity;

    WinnerCallback(new_Activity_GameWinner activity) {
        this.winnerActivity = activity;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public void onSuccess(Boolean bool) {
        if (bool && !this.winnerActivity.screenScaler.eventHelper.isSocketConnected()) {
            this.winnerActivity.showMessage(this.winnerActivity.getResources().getString(R.string.PleaseWait));
            ChatRefresher.dismissDialog();
            this.winnerActivity.screenScaler.eventHelper.connectSocket();
            this.winnerActivity.screenScaler.reconnectPending = false;
        }
    }

    @Override
    public void onError(Throwable throwable) {
    }
}
