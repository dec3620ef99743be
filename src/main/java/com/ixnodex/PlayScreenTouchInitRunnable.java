/*
 * Turns on card touch input. It gives every card view the shared cardTouchListener, and only after
 * all of them are set does it set touchEnabled.
 */
package com.ixnodex;

class PlayScreenTouchInitRunnable implements Runnable {
    final PlayScreen screen;

    PlayScreenTouchInitRunnable(PlayScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        for (int i = 0; i < this.screen.cardViews.length; i++) {
            this.screen.cardViews[i].setOnTouchListener(this.screen.cardTouchListener);
        }
        this.screen.touchEnabled = true;
    }
}
