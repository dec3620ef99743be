/*
 * Logs the message, then passes it to the out-of-chips connection service's loader. The ""
 * concatenation turns a null message into the text "null".
 */
package com.ixnodex;

import utils.Logger;

class OutOfChipsLoaderRunnable implements Runnable {
    final Out_of_Chips outOfChips;
    final String message;

    OutOfChipsLoaderRunnable(Out_of_Chips out_of_Chips, String message) {
        this.outOfChips = out_of_Chips;
        this.message = message;
    }

    @Override
    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + this.message);
        this.outOfChips.connectionService.showLoader("" + this.message);
    }
}
