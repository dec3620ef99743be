/*
 * Runnable that returns the video poker screen to its deal state: it relabels the draw button
 * "Deal", hides the card prompt, then resets controls, hand and listeners in that order.
 */
package com.ixnodex;

import android.view.View;

class ChipsAnimDealTask implements Runnable {
	final CountAnimationEndCallback owner;

	ChipsAnimDealTask(CountAnimationEndCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.videoPoker.drawButton.setText("Deal");
		this.owner.videoPoker.clickCardsText.setVisibility(View.INVISIBLE);
		this.owner.videoPoker.setControlsVisibility(0);
		this.owner.videoPoker.resetHand(1);
		this.owner.videoPoker.setupListeners(0);
	}
}
