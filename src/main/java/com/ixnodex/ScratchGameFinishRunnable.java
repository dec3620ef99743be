/*
 * Resets the scratch game's card when run, with no other effect.
 */
package com.ixnodex;

class ScratchGameFinishRunnable implements Runnable {
    final Activity_scratchGame game;

    ScratchGameFinishRunnable(Activity_scratchGame activity_scratchGame) {
        this.game = activity_scratchGame;
    }

    @Override
    public void run() {
        this.game.resetScratchCard();
    }
}
