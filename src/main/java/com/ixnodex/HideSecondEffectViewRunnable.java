package com.ixnodex;

import android.view.View;

class HideSecondEffectViewRunnable implements Runnable {

    final PlayScreenHandler playScreenHandler;

    HideSecondEffectViewRunnable(PlayScreenHandler handler) {
        playScreenHandler = handler;
    }

    @Override
    public void run() {
        // Clearing a running animation first keeps it from overriding the INVISIBLE state on
        // secondEffectView.
        if (playScreenHandler.screen.secondEffectView.getAnimation() != null) {
            playScreenHandler.screen.secondEffectView.clearAnimation();
        }
        playScreenHandler.screen.secondEffectView.setVisibility(View.INVISIBLE);
    }
}
