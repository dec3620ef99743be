/*
 * Posted work that shows the private-table screen's loader with the given text, after logging that
 * text.
 */
package com.ixnodex;

import utils.Logger;

class PrivateTableLoaderRunnable implements Runnable {
    final PrivateTable privateTable;
    final String message;

    PrivateTableLoaderRunnable(PrivateTable privateTable, String message) {
        this.privateTable = privateTable;
        this.message = message;
    }

    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + this.message);
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // passing null on.
        this.privateTable.messenger.showLoader("" + this.message);
    }
}
