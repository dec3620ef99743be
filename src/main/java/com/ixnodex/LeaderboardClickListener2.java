/*
 * Button handler on the leaderboard that animates the tapped view, plays the click sound and
 * dismisses the busy dialog; nothing else happens.
 */
package com.ixnodex;

import android.view.View;

class LeaderboardClickListener2 implements View.OnClickListener {
    final Leaderboard leaderboard;

    LeaderboardClickListener2(Leaderboard leaderboard) {
        this.leaderboard = leaderboard;
    }

    @Override
    public void onClick(View push) {
        push.startAnimation(this.leaderboard.buttonAnimation);
        this.leaderboard.tabController.playClickSound();
        utils.SocketManager.dismissDialogSafely(this.leaderboard.busyDialog);
    }
}
