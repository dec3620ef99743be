/*
 * Runnable that logs the captured text and shows it in Activity_LevelUp's loader. A null text
 * appears as "null" because of the string concatenation.
 */
package com.ixnodex;

import utils.Logger;

class LevelUpLoaderTask implements Runnable {
    final Activity_LevelUp activity;
    final String message;

    LevelUpLoaderTask(Activity_LevelUp activity, String loaderText) {
        this.activity = activity;
        this.message = loaderText;
    }

    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + this.message);
        this.activity.loader.showLoader("" + this.message);
    }
}
