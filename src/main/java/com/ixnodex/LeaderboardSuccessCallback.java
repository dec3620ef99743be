package com.ixnodex;

import utils.ChatRefresher;

/**
 * Only onSuccess acts; the subscribe and error callbacks are empty, so errors are dropped.
 */
class LeaderboardSuccessCallback implements e.a.c_2<Boolean>{
    final Leaderboard leaderboard;
    LeaderboardSuccessCallback(Leaderboard leaderboard) {
        this.leaderboard = leaderboard;
    }
    @Override
    public void a(e.a.b.b_2 d) {
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        // reconnect when it is available and not yet connected
        if (aBoolean &&  !leaderboard.layoutScaler.connection.isConnected()){
            leaderboard.showMessage(leaderboard.getResources().getString(R.string.PleaseWait));
            ChatRefresher.dismissDialog();
            leaderboard.layoutScaler.connection.connect();
            // refreshing is cleared as soon as connect has been called.
            leaderboard.layoutScaler.refreshing = false;
        }
    }

    @Override
    public void a(Throwable e) {
    }
}
