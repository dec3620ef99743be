/*
 * Timer task for the play screen's message countdown: it posts a UI update and lowers the shared
 * millisecond and second counters.
 */
package com.ixnodex;

import java.util.TimerTask;

class PlayScreenTimerTask extends TimerTask {
        final PlayScreen screen;
        final int count;
        final String label;

        PlayScreenTimerTask(PlayScreen screen, int count, String label) {
            this.screen = screen;
            this.count = count;
            this.label = label;
        }

        @Override
        public void run() {
            screen.runOnUiThread(new MessageTimerRunnable(this));
            // runs every 100 ms; a full second also lowers the seconds counter
            screen.remainingMillis -= 100;
            // The seconds counter drops only when the millis land exactly on a multiple of 1000,
            // e.g. 1100 to 1000, so the start value must be a multiple of 100.
            if ((screen.remainingMillis % 1000) == 0) {
                screen.messageSeconds -= 1;
            }
        }
    }
