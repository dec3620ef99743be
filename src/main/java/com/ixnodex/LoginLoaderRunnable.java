/*
 * Posted work that shows the tables screen's loader with the given text and logs that text first.
 */
package com.ixnodex;

import utils.Logger;

class LoginLoaderRunnable implements Runnable {
    final Activity_Tables tables;
    final String message;

    LoginLoaderRunnable(Activity_Tables activity_Tables, String loaderText) {
        this.tables = activity_Tables;
        this.message = loaderText;
    }

    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + this.message);
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // passing null on.
        this.tables.activityHelper.showLoader("" + this.message);
    }
}
