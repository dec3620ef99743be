/*
 * Posted work that shows the unlock-modes screen's loader with the given text, after logging that
 * text.
 */
package com.ixnodex;

import utils.Logger;

class UnlockModesLoaderRunnable implements Runnable {
    final UnlockNewModes modes;
    final String message;

    UnlockModesLoaderRunnable(UnlockNewModes unlockNewModes, String loaderText) {
        this.modes = unlockNewModes;
        this.message = loaderText;
    }

    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + this.message);
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // passing null on.
        this.modes.viewReleaser.showLoader("" + this.message);
    }
}
