/*
 * Keeps the leaderboard in immersive full-screen mode by reapplying the hide flags whenever the
 * system reports that the full-screen flag is cleared.
 */
package com.ixnodex;

import android.view.View;

class LeaderboardUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final Leaderboard screen;
    final View view;
    LeaderboardUiVisibilityListener(Leaderboard leaderboard, View v) { screen = leaderboard; view = v; }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // This acts only when the full-screen bit is off, so the flags it sets do not trigger it
        // again.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
