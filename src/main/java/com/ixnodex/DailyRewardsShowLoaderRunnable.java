/*
 * Shows the DailyRewards loader with a fixed message when it is run, for example when posted to
 * the UI thread.
 */
package com.ixnodex;

import utils.Logger;

class DailyRewardsShowLoaderRunnable implements Runnable {

    final DailyRewards dailyRewards;
    final String message;

    DailyRewardsShowLoaderRunnable(DailyRewards dailyRewards, String loaderText) {
        this.dailyRewards = dailyRewards;
        message = loaderText;
    }

    @Override
    public void run() {
        Logger.log("<<<< SHOW LOADER IN PLAYING SCREEN:: " + message);
        // Concatenating with an empty string makes a null message show as the text "null" instead
        // of passing null.
        dailyRewards.helper.showLoader( "" + message);
    }
}
