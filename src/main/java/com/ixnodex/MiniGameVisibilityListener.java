/*
 * Visibility listener for the mini game screen. It reapplies flag value 5894 to the target view
 * whenever a reported change has its 4 bit clear.
 */
package com.ixnodex;

import android.view.View;

class MiniGameVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    private final MiniGame game;
    private final View view;

    MiniGameVisibilityListener(MiniGame miniGame, View targetView) {
        game = miniGame;
        view = targetView;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & 4) == 0) {
            view.setSystemUiVisibility(5894);
        }
    }
}
