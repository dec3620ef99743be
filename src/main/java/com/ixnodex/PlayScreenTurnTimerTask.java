package com.ixnodex;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

import utils.Logger;

/** Counts down the user's turn timer. */
class PlayScreenTurnTimerTask extends TimerTask
{
    /**
     * Runs on a timer thread; UI work is posted to the main thread at the end.
     */
    final PlayScreen owner;
    PlayScreenTurnTimerTask(PlayScreen o) { owner = o; }

    public void run() {
        // Decrement remaining time by tick interval
        owner.remainingTime -= owner.tickInterval;
        if (owner.remainingTime <= 0) {
            // Time used up - cancel the timer
            if (owner.turnTimer != null) {
                // Timer is cancelled once at zero; this tick still finishes below.
                owner.turnTimer.cancel();
                owner.turnTimer = null;
            }
        }

        owner.tickCount++;
        owner.elapsedTicks++;
        // The bars show the share of the turn left (the turn = time left + ticks gone)
        owner.progressValue = (int) Math.max(0, owner.remainingTime * 100 / (owner.remainingTime + owner.elapsedTicks * owner.tickInterval));

        // Every 10 ticks, count down one second
        if (owner.tickCount >= 10) {
            owner.tickCount = 0;
            owner.turnSeconds--;
            // The timer text shows the seconds left, refreshed once a second
            owner.timerValue = owner.turnSeconds;
            owner.runOnUiThread(new PlayScreenUiRunnable(owner));

            Logger.log("User Turn TImer Seconds => " + owner.turnSeconds);

            // Notify the play screen once when fewer than 15 seconds remain
            if (owner.turnSeconds < 15 && owner.timerEnabled) {
                // warningSent keeps the warning to a single message per turn.
                if (!owner.warningSent && owner.warningAllowed) {
                    owner.warningSent = true;
                    Message msg = new Message();
                    msg.what = 1097;
                    msg.arg1 = 1;
                    Handler h = PlayScreen.messageHandler;
                    if (h != null) h.sendMessage(msg);
                }

                // At 1 second remaining, notify the play screen
                if (owner.turnSeconds == 1) {
                    owner.turnExpired = false;
                    Logger.log("User Turn TImer Seconds From If Cond.=> " + owner.turnSeconds);
                    Message msg = new Message();
                    msg.what = 8584;
                    msg.arg1 = 1;
                    Handler h = PlayScreen.messageHandler;
                    // Messages are dropped when the play screen handler is null.
                    if (h != null) h.sendMessage(msg);
                }
            }
        }

        // Run the UI part of the tick on the main thread
        owner.runOnUiThread(new ProgressBarUpdateRunnable(this));
    }
}
