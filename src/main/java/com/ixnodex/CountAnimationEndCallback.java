/*
 * Runs when the video poker chip counter animation ends: it stops counting, writes the target
 * total into the shared settings and the screen's lastChipCount, and shows that total formatted.
 * In mode 0 it also posts a ChipsAnimDealTask to the shared handler 1.5 seconds later, which puts
 * the screen back in its deal state.
 */
package com.ixnodex;

import android.os.Handler;
import android.widget.TextView;

import utils.CountAnimationTextView;
import utils.GameSettings;
import utils.Logger;

class CountAnimationEndCallback implements CountAnimationTextView.CountAnimationListener {
	final VideoPoker videoPoker;
	/**
	 * Chip total the counter was animating toward; on end it replaces settings.lastChips.
	 */
	final long chips;
	final int mode;
	
	CountAnimationEndCallback(VideoPoker videoPoker, long chips, int mode) {
		this.videoPoker = videoPoker;
		this.chips = chips;
		this.mode = mode;
	}
	
	@Override
	public void onAnimationEnd(Object target) {
		this.videoPoker.coinsCountText.stopCounting();
		this.videoPoker.settings.lastChips = this.chips;
		VideoPoker poker = this.videoPoker;
		poker.lastChipCount = poker.settings.lastChips;
		TextView chipsText = this.videoPoker.coinsCountText;
		StringBuilder builder = (new StringBuilder()).append("");
		GameSettings settings = this.videoPoker.settings;
		chipsText.setText(builder.append(settings.formatCount(settings.lastChips)).toString());
		if(this.mode == 0) {
			Handler handler = VideoPoker.handler;
			ChipsAnimDealTask dealTask = new ChipsAnimDealTask(this);
			handler.postDelayed(dealTask, 1500L);
			Logger.log("<<<<<<<<<< setChips 22 add " + this.videoPoker.settings.lastChips);
		}
		
	}
	
	@Override
	public void onAnimationStart(Object target) {
	}
}
