package com.ixnodex;

import android.view.View;

/**
 * Watches one view. 5894 keeps bit 4 set, so re-applying it does not cause another write.
 */
class WeeklyWinnerImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
    final View view;

    final Weekly_winner_ownuser owner;

    WeeklyWinnerImmersiveListener(Weekly_winner_ownuser weekly_winner_ownuser, View view) {
        this.owner = weekly_winner_ownuser;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int i) {
        // Re-apply the immersive fullscreen flags once the system bars come back
        if ((i & 4) == 0) {
            view.setSystemUiVisibility(5894);
        }
    }
}
