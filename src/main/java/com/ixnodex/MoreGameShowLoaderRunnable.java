/*
 * Runnable that shows the more-games loader with a fixed message and logs it.
 */
package com.ixnodex;

import utils.Logger;

class MoreGameShowLoaderRunnable implements Runnable {

    final new_more_game moreGame;
    final String message;

    MoreGameShowLoaderRunnable(new_more_game moreGame, String text) {
        this.moreGame = moreGame;
        message = text;
    }

    @Override
    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + message);
        // The empty-string concatenation turns a null message into the text "null".
        moreGame.loadingHelper.showLoader("" + message);
    }
}
