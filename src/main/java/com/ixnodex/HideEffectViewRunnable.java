/*
 * Runnable that stops and hides the first seat's level-up view on the play screen.
 */
package com.ixnodex;

import android.view.View;

class HideEffectViewRunnable implements Runnable {

    final PlayScreenHandler playScreenHandler;

    HideEffectViewRunnable(PlayScreenHandler handler) {
        playScreenHandler = handler;
    }

    @Override
    public void run() {
        // A view with an attached animation can still be drawn while invisible, so any animation
        // is cleared before hiding.
        if (playScreenHandler.screen.myLevelUpView.getAnimation() != null) {
            playScreenHandler.screen.myLevelUpView.clearAnimation();
        }
        playScreenHandler.screen.myLevelUpView.setVisibility(View.INVISIBLE);
    }
}
