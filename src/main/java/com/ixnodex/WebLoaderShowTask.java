/*
 * Logs and then shows the web screen's loader with the stored message.
 */
package com.ixnodex;

import utils.Logger;

class WebLoaderShowTask implements Runnable {
    final WebActivitythree activity;
    final String message;

    WebLoaderShowTask(WebActivitythree activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + message);
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to the loader.
        activity.loader.showLoader("" + message);
    }
}
