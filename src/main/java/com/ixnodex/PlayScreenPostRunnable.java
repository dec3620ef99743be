/*
 * Runnable that, when run, hands a PlayScreenBackgroundTask wrapping itself to the play screen's
 * UI thread.
 */
package com.ixnodex;

class PlayScreenPostRunnable implements Runnable {
    final PlayScreenCardAnimationListener outer;
    PlayScreenPostRunnable(PlayScreenCardAnimationListener listener) {
        outer = listener;
    }

    @Override
    public void run() {
        outer.screen.runOnUiThread(new PlayScreenBackgroundTask(this));
    }
}
