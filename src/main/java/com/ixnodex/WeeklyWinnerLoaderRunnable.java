/*
 * Runnable that logs the captured text and shows the weekly winner helper's loader with it.
 */
package com.ixnodex;

import utils.Logger;

class WeeklyWinnerLoaderRunnable implements Runnable {
    private final Activity_WeeklywinnerNew winner;
    private final String message;

    WeeklyWinnerLoaderRunnable(Activity_WeeklywinnerNew activity_weeklywinnerNew, String text) {
        winner = activity_weeklywinnerNew;
        message = text;
    }

    @Override
    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + message);
        // The "" prefix means a null message reaches the loader as the text "null".
        winner.helper.showLoader("" + message);
    }
}
