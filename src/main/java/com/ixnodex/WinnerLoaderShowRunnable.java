/*
 * Logs a message and shows it in the winner screen's loader. The "" + concatenation turns a null
 * message into the text "null".
 */
package com.ixnodex;

import utils.Logger;

class WinnerLoaderShowRunnable implements Runnable {
    final Activity_Winner activity;
    final String message;
    WinnerLoaderShowRunnable(Activity_Winner a, String text) { activity = a; message = text; }

    @Override
    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + message);
        activity.resultHelper.showLoader("" + message);
    }
}
