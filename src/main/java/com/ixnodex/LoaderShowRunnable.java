/*
 * Shows the scratch game's loader with the given text, logging it first; the empty-string
 * concatenation turns a null message into the text null.
 */
package com.ixnodex;

import utils.Logger;

class LoaderShowRunnable implements Runnable {
    final Activity_scratchGame game;
    final String message;

    LoaderShowRunnable(Activity_scratchGame game, String message) {
        this.game = game;
        this.message = message;
    }

    @Override
    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + this.message);
        this.game.resourceHelper.showLoader("" + this.message);
    }
}
