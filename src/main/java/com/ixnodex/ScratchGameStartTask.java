/*
 * Logs the current coin count, then restarts the scratch game, marks the bonus as shown and
 * updates the start button, in that order.
 */
package com.ixnodex;

import utils.Logger;

class ScratchGameStartTask implements Runnable {
    final Activity_scratchGame game;

    ScratchGameStartTask(Activity_scratchGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        Logger.log("<<<<<<< user coin 77:" + game.gameState.coins);
        game.restartActivity();
        game.bonusShown = true;
        game.updateStartButton();
    }
}
