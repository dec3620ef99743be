/*
 * Reapplies flag value 5894 to the more-games screen's view whenever a system UI visibility change
 * reports bit 4 cleared.
 */
package com.ixnodex;

import android.view.View;

class NewMoreGameFullscreenListener implements View.OnSystemUiVisibilityChangeListener {
    final new_more_game owner;
    final View view;

    NewMoreGameFullscreenListener(new_more_game moreGame, View view) {
        this.owner = moreGame;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int i) {
        // Changes that still have bit 4 set are ignored.
        if ((i & 4) == 0) {
            this.view.setSystemUiVisibility(5894);
        }
    }
}
