/*
 * When run, posts message code 1084 to its PlayScreen through postMessage.
 */
package com.ixnodex;

class PlayScreenRunnable implements Runnable {
    final PlayScreen screen;

    PlayScreenRunnable(PlayScreen source) {
        screen = source;
    }

    @Override
    public void run() {
        screen.postMessage(1084);
    }
}
