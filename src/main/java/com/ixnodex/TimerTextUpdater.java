/*
 * Updates the play screen's timer text. When timerHidden is set it clears the text and stops;
 * otherwise it shows the formatted timerValue and runs ResetAnimationRunnable 500 ms later.
 */
package com.ixnodex;

import android.os.Handler;

class TimerTextUpdater implements Runnable {
    final PlayScreenUiRunnable timer;

    TimerTextUpdater(PlayScreenUiRunnable playScreenUiRunnable) {
        this.timer = playScreenUiRunnable;
    }

    @Override
    public void run() {
        if (this.timer.screen.settings.timerHidden) {
            this.timer.screen.timerText.setText("");
            return;
        }
        this.timer.screen.timerText.setText("" + this.timer.screen.settings.formatTimer(this.timer.screen.timerValue));
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, such as the UI thread.
        new Handler().postDelayed(new ResetAnimationRunnable(this), 500);
    }
}
