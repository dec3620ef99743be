/*
 * On each system UI visibility change with the flag value 4 clear, reapplies the fixed value 5894
 * to the winner screen's decor view.
 */
package com.ixnodex;

import android.view.View;

class WinnerImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
    final new_Activity_GameWinner winnerActivity;
    final View decorView;

    WinnerImmersiveListener(new_Activity_GameWinner activity, View view) {
        this.winnerActivity = activity;
        this.decorView = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int i) {
        if ((i & 4) == 0) {
            this.decorView.setSystemUiVisibility(5894);
        }
    }
}
