/*
 * Logs the given text and shows the round-winner loader with it; concatenating with an empty
 * string makes a null text appear as "null".
 */
package com.ixnodex;

import utils.Logger;

class RoundWinnerShowLoaderRunnable implements Runnable {
    final RoundWinner winner;

    final String text;

    RoundWinnerShowLoaderRunnable(RoundWinner roundWinner, String text) {
        this.winner = roundWinner;
        this.text = text;
    }

    @Override
    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + this.text);
        this.winner.loader.showLoader(this.text + "");
    }
}
