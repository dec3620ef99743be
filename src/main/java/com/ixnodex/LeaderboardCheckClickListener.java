/*
 * Button handler on the leaderboard. It animates the tapped view, plays the click sound through
 * tabController and dismisses the buy-chips dialog, with no other action.
 */
package com.ixnodex;

import android.view.View;

class LeaderboardCheckClickListener implements View.OnClickListener {
    final Leaderboard leaderboard;

    LeaderboardCheckClickListener(Leaderboard leaderboard) {
        this.leaderboard = leaderboard;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.leaderboard.buttonAnimation);
        this.leaderboard.tabController.playClickSound();
        utils.SocketManager.dismissDialogSafely(this.leaderboard.buyChipsDialog);
    }
}
