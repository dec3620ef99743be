/*
 * Copies the formatted lastChips and coins values of the game's gameState into its two counter
 * views; as a Runnable it can be posted to the UI thread.
 */
package com.ixnodex;

/** Shows the current chips and coins on the scratch game's counters. */
class UiRefreshRunnable implements Runnable {
    final Activity_scratchGame game;

    UiRefreshRunnable(Activity_scratchGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        game.chipsText.setText("" + game.gameState.formatCount(game.gameState.lastChips));
        game.coinText.setText("" + game.gameState.formatCount(game.gameState.coins));
    }
}
