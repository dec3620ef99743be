/*
 * Runnable that logs the given text and shows it in the inbox screen's loader. String
 * concatenation shows a null text as "null".
 */
package com.ixnodex;

import utils.Logger;

class ShowLoginLoaderRunnable implements Runnable {
    final Activity_Inbox inbox;
    final String message;

    ShowLoginLoaderRunnable(Activity_Inbox activity_Inbox, String message) {
        this.inbox = activity_Inbox;
        this.message = message;
    }

    @Override
    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + this.message);
        this.inbox.loader.showLoader("" + this.message);
    }
}
