package com.ixnodex;

import utils.Logger;

/**
 * Runnable that logs the captured message and shows it in WebActivitytwo's helper loader.
 * Concatenating with an empty string makes a null message display as "null".
 */
class WebActivityLoaderTask implements Runnable {
    final WebActivitytwo activity;
    final String message;

    WebActivityLoaderTask(WebActivitytwo webActivitytwo, String message) {
        this.activity = webActivitytwo;
        this.message = message;
    }

    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + this.message);
        this.activity.helper.showLoader("" + this.message);
    }
}
