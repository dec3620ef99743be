/*
 * Runnable that makes the host screen's overlay view invisible while it keeps its layout space.
 */
package com.ixnodex;

import android.view.View;

class HideViewRunnable implements Runnable {
    final HideViewHost host;

    HideViewRunnable(HideViewHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.screen.overlayView.setVisibility(View.INVISIBLE);
    }
}
