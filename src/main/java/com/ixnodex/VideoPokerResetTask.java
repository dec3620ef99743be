/*
 * Returns the video-poker screen to its pre-deal state: the draw button reads Deal, the
 * click-cards hint is hidden, and controls, hand and listeners are reset.
 */
package com.ixnodex;

import android.view.View;

class VideoPokerResetTask implements Runnable {
    final VideoPokerDealRunnable dealRunnable;

    VideoPokerResetTask(VideoPokerDealRunnable videoPokerDealRunnable) {
        this.dealRunnable = videoPokerDealRunnable;
    }

    @Override
    public void run() {
        this.dealRunnable.poker.drawButton.setText("Deal");
        this.dealRunnable.poker.clickCardsText.setVisibility(View.INVISIBLE);
        this.dealRunnable.poker.setControlsVisibility(0);
        this.dealRunnable.poker.resetHand(1);
        this.dealRunnable.poker.setupListeners(0);
        // drawInProgress is cleared only after every control and listener has been reset.
        this.dealRunnable.poker.drawInProgress = false;
    }
}
