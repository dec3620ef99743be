/*
 * Runnable that logs the captured text and shows the mini game controller's loader with it.
 */
package com.ixnodex;

import utils.Logger;

class MiniGameLoaderRunnable implements Runnable {
    private final MiniGame game;
    private final String message;

    MiniGameLoaderRunnable(MiniGame miniGame, String text) {
        game = miniGame;
        message = text;
    }

    @Override
    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + message);
        // Prefixing "" passes the text "null" instead of null when no message was given.
        game.gameController.showLoader("" + message);
    }
}
