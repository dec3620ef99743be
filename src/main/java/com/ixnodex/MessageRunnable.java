/*
 * Logs the given text and shows the weekly tournament helper's loader with it. The empty-string
 * concatenation makes a null text display as "null".
 */
package com.ixnodex;

import utils.Logger;

class MessageRunnable implements Runnable {
    final String text;

    final Activity_WeeklyTournament tournament;

    MessageRunnable(Activity_WeeklyTournament activity_WeeklyTournament, String loaderText) {
        this.tournament = activity_WeeklyTournament;
        this.text = loaderText;
    }

    @Override
    public void run() {
        Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + this.text);
        this.tournament.helper.showLoader(this.text + "");
    }
}
