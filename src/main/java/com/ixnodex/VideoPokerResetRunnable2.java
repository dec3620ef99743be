/*
 * Returns the video poker screen to its pre-deal state. It relabels the draw button "Deal", hides
 * the card prompt, shows the controls, resets the hand and listeners, and shows the formatted chip
 * count.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.view.View;

class VideoPokerResetRunnable2 implements Runnable {
    final VideoPoker poker;

    VideoPokerResetRunnable2(VideoPoker videoPoker) {
        this.poker = videoPoker;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void run() {
        this.poker.drawButton.setText("Deal");
        this.poker.clickCardsText.setVisibility(View.INVISIBLE);
        this.poker.setControlsVisibility(View.VISIBLE);
        this.poker.resetHand(1);
        this.poker.setupListeners(0);
        this.poker.coinsCountText.setText(String.valueOf(this.poker.settings.formatCount(this.poker.settings.lastChips)));
    }
}
