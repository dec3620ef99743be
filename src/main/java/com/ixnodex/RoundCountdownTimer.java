/*
 * Countdown timer for the game winner screen that shows the whole seconds left in roundNumberText
 * on each tick and finishes the screen with the exit animation when time runs out.
 */
package com.ixnodex;

import android.os.CountDownTimer;

import utils.Logger;

class RoundCountdownTimer extends CountDownTimer {
	final NewGameWinnerHandler owner;
	
	RoundCountdownTimer(NewGameWinnerHandler owner, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}
	
	@Override
	public void onFinish() {
		this.owner.winner.finish();
		this.owner.winner.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, e.g. 2999 ms shows 2.
		int seconds = (int)(millisUntilFinished / 1000L);
		Logger.log("Round Timer : " + seconds);
		this.owner.winner.roundNumberText.setText("" + seconds);
	}
}
