/*
 * Back button handler: animates the button, finishes the leaderboard and replaces the default
 * close transition with the scale-exit animation.
 */
package com.ixnodex;

import android.view.View;

class LeaderboardBackClickListener implements View.OnClickListener {
    final Leaderboard leaderboard;
    LeaderboardBackClickListener(Leaderboard leaderboard) {
        this.leaderboard = leaderboard;
    }
    @Override
    public void onClick(View view) {
        view.startAnimation(leaderboard.buttonAnimation);
        leaderboard.finish();
        // overridePendingTransition comes right after finish() so the exit animation applies to
        // this close.
        leaderboard.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
    }
}
