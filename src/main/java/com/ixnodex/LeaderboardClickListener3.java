/*
 * Close handler for the leaderboard's info dialog: it animates the pressed view, plays the tab
 * controller's click sound and dismisses infoDialog through SocketManager.dismissDialogSafely.
 */
package com.ixnodex;

import android.view.View;

import utils.SocketManager;

class LeaderboardClickListener3 implements View.OnClickListener {
    final Leaderboard leaderboard;

    LeaderboardClickListener3(Leaderboard leaderboard2) {
        this.leaderboard = leaderboard2;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.leaderboard.buttonAnimation);
        this.leaderboard.tabController.playClickSound();
        SocketManager.dismissDialogSafely(this.leaderboard.infoDialog);
    }
}
