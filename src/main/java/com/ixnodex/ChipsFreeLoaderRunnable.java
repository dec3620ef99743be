/*
 * Logs the message, then passes it to the Chips_free helper's showLoader. The "" concatenation
 * turns a null message into the text "null".
 */
package com.ixnodex;

import utils.Logger;

class ChipsFreeLoaderRunnable implements Runnable {
    final Chips_free chipsFree;
    final String message;

    ChipsFreeLoaderRunnable(Chips_free chips_free, String message) {
        this.chipsFree = chips_free;
        this.message = message;
    }

    @Override
    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + this.message);
        this.chipsFree.helper.showLoader("" + this.message);
    }
}
