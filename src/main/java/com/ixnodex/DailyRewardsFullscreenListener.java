/*
 * Keeps the daily rewards view in its system UI mode by reapplying flag value 5894 whenever a
 * reported visibility change has bit 4 cleared.
 */
package com.ixnodex;

import android.view.View;

class DailyRewardsFullscreenListener implements View.OnSystemUiVisibilityChangeListener {
    final DailyRewards rewards;
    final View view;

    DailyRewardsFullscreenListener(DailyRewards dailyRewards, View view) {
        this.rewards = dailyRewards;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int i) {
        // This runs on every reported change, so the flags are restored each time that bit drops.
        if ((i & 4) == 0) {
            this.view.setSystemUiVisibility(5894);
        }
    }
}
