/*
 * Logs a message and shows the leaderboard's loader with that text through its progress helper.
 */
package com.ixnodex;

import utils.Logger;

class LeaderboardLoaderRunnable implements Runnable {

        final Leaderboard leaderboard;
        final String message;

        LeaderboardLoaderRunnable(Leaderboard leaderboard, String message) {
            this.leaderboard = leaderboard;
            this.message = message;
        }

        @Override
        public void run() {
            Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " +  message);
            // The concatenation turns a null message into the text "null".
            leaderboard.progressHelper.showLoader(""+message);
        }
    }
