/*
 * Logs the message and shows the scoreboard helper's loader with it. Concatenating with an empty
 * string turns a null message into the text "null".
 */
package com.ixnodex;

import utils.Logger;

class ShowLoaderRunnable3 implements Runnable {
    final Scorboard scorboard;
    final String message;

    ShowLoaderRunnable3(Scorboard scorboard, String message) {
        this.scorboard = scorboard;
        this.message = message;
    }

    @Override
    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: "+message);
        scorboard.helper.showLoader(""+message);
    }
}
