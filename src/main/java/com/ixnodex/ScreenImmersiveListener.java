/*
 * Reacts to system UI visibility changes for the play screen. Only a change that clears bit 4
 * makes the stored view re-apply the flag value 5894; any other change is left alone.
 */
package com.ixnodex;

import android.view.View;

class ScreenImmersiveListener implements View.OnSystemUiVisibilityChangeListener {
    final PlayScreen screen;
    final View view;

    ScreenImmersiveListener(PlayScreen screen, View view) {
        this.screen = screen;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Hide the system bars again once they become visible.
        if ((visibility & 4) == 0) {
            this.view.setSystemUiVisibility(5894);
        }
    }
}
