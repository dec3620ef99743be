/*
 * Runnable that puts the video poker screen back in its deal state, the same steps
 * ChipsAnimDealTask runs through its callback owner.
 */
package com.ixnodex;

import android.view.View;

class VideoPokerDealTask implements Runnable {
	final VideoPoker videoPoker;
	
	VideoPokerDealTask(VideoPoker videoPoker) {
		this.videoPoker = videoPoker;
	}
	
	@Override
	public void run() {
		this.videoPoker.drawButton.setText("Deal");
		this.videoPoker.clickCardsText.setVisibility(View.INVISIBLE);
		this.videoPoker.setControlsVisibility(0);
		this.videoPoker.resetHand(1);
		this.videoPoker.setupListeners(0);
	}
}
