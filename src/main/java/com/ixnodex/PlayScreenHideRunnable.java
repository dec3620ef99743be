/*
 * Posted work that removes the play screen's overlay and then runs the overlay's hide animation on
 * it.
 */
package com.ixnodex;

import android.view.View;

class PlayScreenHideRunnable implements Runnable {
    final PlayScreen playScreen;

    PlayScreenHideRunnable(PlayScreen playScreen) {
        this.playScreen = playScreen;
    }

    public void run() {
        // The view is set to GONE before the animation starts, so it no longer takes layout space
        // while the animation plays.
        this.playScreen.overlayView.setVisibility(View.GONE);
        this.playScreen.overlayView.startAnimation(this.playScreen.overlayHideAnimation);
    }
}
