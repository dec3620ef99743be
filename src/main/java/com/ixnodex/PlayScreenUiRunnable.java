/*
 * Runnable that moves onto the play screen's UI thread and runs a TimerTextUpdater there.
 */
package com.ixnodex;

class PlayScreenUiRunnable implements Runnable {
    final PlayScreen screen;

    PlayScreenUiRunnable(PlayScreen playScreen) {
        this.screen = playScreen;
    }

    @Override
    public void run() {
        screen.runOnUiThread(new TimerTextUpdater(this));
    }
}
