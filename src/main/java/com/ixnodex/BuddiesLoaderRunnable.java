/*
 * Runnable that logs the captured text and shows the buddies list controller's loader with it.
 */
package com.ixnodex;

import utils.Logger;

class BuddiesLoaderRunnable implements Runnable {
    private final Activity_Buddies buddies;
    private final String message;

    BuddiesLoaderRunnable(Activity_Buddies activity_buddies, String text) {
        buddies = activity_buddies;
        message = text;
    }

    @Override
    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + message);
        // Prefixing "" turns a null message into the text "null" rather than passing null on.
        buddies.listController.showLoader("" + message);
    }
}
