/*
 * RxJava observer for a boolean check. On true, and only while the socket is not connected, it
 * shows a wait message, dismisses the chat refresher dialog and starts a socket connection. False
 * results and errors do nothing.
 */
package com.ixnodex;

import utils.ChatRefresher;

class LeaderboardSuccessCallback implements io.reactivex.SingleObserver<Boolean>{
    final Leaderboard leaderboard;
    LeaderboardSuccessCallback(Leaderboard leaderboard) {
        this.leaderboard = leaderboard;
    }
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        // reconnect when it is available and not yet connected
        if (aBoolean &&  !leaderboard.layoutScaler.eventHelper.isSocketConnected()){
            leaderboard.showMessage(leaderboard.getResources().getString(R.string.PleaseWait));
            ChatRefresher.dismissDialog();
            leaderboard.layoutScaler.eventHelper.connectSocket();
            // The pending flag is cleared as soon as connectSocket returns, without waiting for
            // the connection to succeed.
            leaderboard.layoutScaler.reconnectPending = false;
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
