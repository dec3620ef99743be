/*
 * Logs the given message and shows the help screen's loader with it. Concatenating with "" turns a
 * null message into the text "null".
 */
package com.ixnodex;

class LoginLoaderRunnable2 implements Runnable {
    final Activity_Help help;
    final String message;

    LoginLoaderRunnable2(Activity_Help help, String message) {
        this.help = help;
        this.message = message;
    }

    @Override
    public void run() {
        utils.Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + this.message);
        this.help.helper.showLoader("" + this.message);
    }
}
