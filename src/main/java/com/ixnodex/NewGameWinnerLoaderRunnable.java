/*
 * Runnable that logs the captured loader text and asks the winner screen's tracker to show its
 * loader with that text.
 */
package com.ixnodex;

import utils.Logger;

class NewGameWinnerLoaderRunnable implements Runnable {
    private final new_Activity_GameWinner winner;
    private final String message;

    NewGameWinnerLoaderRunnable(new_Activity_GameWinner new_activity_gameWinner, String loaderText) {
        winner = new_activity_gameWinner;
        message = loaderText;
    }

    @Override
    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + message);
        // With "" prepended, a null message becomes the text "null".
        winner.tracker.showLoader("" + message);
    }
}
