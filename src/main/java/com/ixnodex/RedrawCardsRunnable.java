/*
 * Runnable that redraws the play screen's user cards with an empty card name and the false flag,
 * then resets the card touch state. It does so only while the listener's cardState is true.
 */
package com.ixnodex;

import utils.Logger;

class RedrawCardsRunnable implements Runnable {
    private final ToggleAnimationListener task;
    RedrawCardsRunnable(ToggleAnimationListener redrawTask) {
        task = redrawTask;
    }

    @Override
    public void run() {
        if (task.cardState) {
            task.cardTouchListener.screen.reDrawUserCards("", false, 0);
            Logger.log("<<<<< reDrawUserCards method call 22");
            task.cardTouchListener.resetTouchState();
        }
    }
}
