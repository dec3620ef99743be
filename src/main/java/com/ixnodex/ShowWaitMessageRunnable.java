/*
 * Runnable that logs the captured message and shows it through PrivateTableUserSelection's
 * messenger loader. A null message shows as "null" because of the concatenation with an empty
 * string.
 */
package com.ixnodex;

import utils.Logger;

class ShowWaitMessageRunnable implements Runnable {
    final PrivateTableUserSelection selection;
    final String message;

    ShowWaitMessageRunnable(PrivateTableUserSelection selection, String message) {
        this.selection = selection;
        this.message = message;
    }

    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + this.message);
        this.selection.messenger.showLoader("" + this.message);
    }
}
