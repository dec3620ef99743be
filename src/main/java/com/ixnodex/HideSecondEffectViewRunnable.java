/*
 * Runnable that stops and hides the second seat's level-up view, mirroring the first seat's hider.
 */
package com.ixnodex;

import android.view.View;

class HideSecondEffectViewRunnable implements Runnable {

    final PlayScreenHandler playScreenHandler;

    HideSecondEffectViewRunnable(PlayScreenHandler handler) {
        playScreenHandler = handler;
    }

    @Override
    public void run() {
        // The animation is cleared first because a view with an attached animation can still be
        // drawn after being set invisible.
        if (playScreenHandler.screen.seatTwoLevelUpView.getAnimation() != null) {
            playScreenHandler.screen.seatTwoLevelUpView.clearAnimation();
        }
        playScreenHandler.screen.seatTwoLevelUpView.setVisibility(View.INVISIBLE);
    }
}
