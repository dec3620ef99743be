/*
 * Hides the play screen's overlay view, reached through the held handler, using GONE so the view
 * also gives up its layout space.
 */
package com.ixnodex;

import android.view.View;

class HideViewTask implements Runnable {
    final PlayScreenHandler handler;

    HideViewTask(PlayScreenHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.screen.overlayView.setVisibility(View.GONE);
    }
}
