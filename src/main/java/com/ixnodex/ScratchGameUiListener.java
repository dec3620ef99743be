/*
 * Listener on the scratch game's decor view that applies the flag set 5894 again whenever a
 * visibility change arrives with the 4 flag clear.
 */
package com.ixnodex;

import android.view.View;

/** Puts the scratch game back into immersive mode when the system bars come back. */
class ScratchGameUiListener implements View.OnSystemUiVisibilityChangeListener {
    final Activity_scratchGame game;
    final View decorView;

    ScratchGameUiListener(Activity_scratchGame game, View decorView) {
        this.game = game;
        this.decorView = decorView;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & 4) == 0) {
            decorView.setSystemUiVisibility(5894);
        }
    }
}
