/*
 * Logs the loader text and shows the play screen's loader with it. Concatenating with "" turns a
 * null text into "null".
 */
package com.ixnodex;

class PlayScreenLoaderRunnable implements Runnable {
    final PlayScreen screen;
    final String value;

    PlayScreenLoaderRunnable(PlayScreen playScreen, String loaderText) {
        this.screen = playScreen;
        this.value = loaderText;
    }

    @Override
    public void run() {
        utils.Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + this.value);
        this.screen.loader.showLoader("" + this.value);
    }
}
