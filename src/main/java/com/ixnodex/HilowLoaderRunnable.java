/*
 * Logs a message and shows the hi-low screen's loader with it through the activity's effects
 * helper.
 */
package com.ixnodex;

import utils.Logger;

class HilowLoaderRunnable implements Runnable {

        final Activity_hilow activity;
        final String message;

        HilowLoaderRunnable(Activity_hilow activity, String message) {
            this.activity = activity;
            this.message = message;
        }

        @Override
        public void run() {
            Logger.log("<<<<<<<< LOADER SHOW IN LOGIN SCREEN: " + message);
            // A null message is shown as the text "null" because of the concatenation.
            activity.effects.showLoader("" + message);
        }
    }
