/*
 * Logs the given text and shows the offerwall manager's loader with it. Appending an empty string
 * passes a String even when text is null, in which case the loader shows "null".
 */
package com.ixnodex;

import utils.Logger;

class GetFreeChipsShowLoaderRunnable implements Runnable {
    final GetFreeChips chips;
    final String text;

    GetFreeChipsShowLoaderRunnable(GetFreeChips getFreeChips, String text) {
        this.chips = getFreeChips;
        this.text = text;
    }

    @Override
    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + this.text);
        this.chips.offerwallManager.showLoader(this.text + "");
    }
}
