/*
 * Countdown for the round-winner screen that writes the remaining whole seconds into its text each
 * tick. On finish it resets the shared winner-timer state and closes the screen with the exit
 * animation unless keepOpen is set.
 */
package com.ixnodex;

import android.os.CountDownTimer;

class RoundWinnerCountdownTimer extends CountDownTimer {
    final RoundWinner winner;

    RoundWinnerCountdownTimer(RoundWinner roundWinner, long j, long countDownInterval) {
        super(j, countDownInterval);
        this.winner = roundWinner;
    }

    @Override
    public void onTick(long j) {
        // Integer division truncates, so 5400 ms left shows "5" and 999 ms shows "0".
        this.winner.countdownText.setText((int) (j / 1000) + "");
    }

    @Override
    public void onFinish() {
        // The state goes back to -1 and the running flag to false even when keepOpen keeps the
        // screen visible.
        this.winner.settings.winnerTimerState = -1;
        this.winner.settings.winnerTimerRunning = false;
        if (!this.winner.keepOpen) {
            this.winner.finish();
            this.winner.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
        }
    }
}
