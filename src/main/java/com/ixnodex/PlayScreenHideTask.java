/*
 * Runnable that hides PlayScreen's overlayView with GONE, so it also stops taking layout space.
 */
package com.ixnodex;

import android.view.View;

class PlayScreenHideTask implements Runnable {
    final PlayScreen screen;

    PlayScreenHideTask(PlayScreen playScreen) {
        this.screen = playScreen;
    }

    public void run() {
        this.screen.overlayView.setVisibility(View.GONE);
    }
}
