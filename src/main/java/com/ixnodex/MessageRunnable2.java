/*
 * Carries a text that is logged and then shown on the screen's loader when run. Because of the ""
 * + concatenation a null text is shown as "null".
 */
package com.ixnodex;

import utils.Logger;

class MessageRunnable2 implements Runnable {
    final Special_moregame activity;
    final String message;

    MessageRunnable2(Special_moregame activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {

        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + this.message);

        this.activity.loader.showLoader("" + this.message);
    }
}
