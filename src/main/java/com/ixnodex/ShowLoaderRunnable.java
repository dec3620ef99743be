/*
 * Runnable that logs the given message and asks the video poker screen's message helper to show a
 * loader with it. It does nothing when the helper is null. Concatenating with "" turns a null
 * message into the text "null".
 */
package com.ixnodex;

import utils.Logger;

class ShowLoaderRunnable implements Runnable {
    final VideoPoker poker;
    final String message;

    ShowLoaderRunnable(VideoPoker videoPoker, String msg) {
        this.poker = videoPoker;
        this.message = msg;
    }

    @Override
    public void run() {
        if (poker.messageHelper != null) {
            Logger.log("<<<< SHOW LOADER IN PLAYING SCREEN:: "
                    + message);
            poker.messageHelper.showLoader("" + message);
        }
    }
}
