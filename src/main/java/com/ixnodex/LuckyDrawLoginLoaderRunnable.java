/*
 * Logs the message, then passes it to the lucky-draw login screen's loader. The "" concatenation
 * turns a null message into the text "null".
 */
package com.ixnodex;

import utils.Logger;

class LuckyDrawLoginLoaderRunnable implements Runnable {
    final activity_luckydrawlogin activity;
    final String message;

    LuckyDrawLoginLoaderRunnable(activity_luckydrawlogin activity_luckydrawlogin, String message) {
        this.activity = activity_luckydrawlogin;
        this.message = message;
    }

    @Override
    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + this.message);
        this.activity.loader.showLoader("" + this.message);
    }
}
