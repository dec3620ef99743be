/*
 * Puts the video poker screen back in its ready-to-deal state. It relabels the button, hides the
 * card prompt, restores controls and listeners, resets the hand and shows the last chip count.
 */
package com.ixnodex;

import android.view.View;

class VideoPokerResetRunnable implements Runnable {
    final VideoPokerHost host;

    VideoPokerResetRunnable(VideoPokerHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        this.host.poker.drawButton.setText("Deal");
        this.host.poker.clickCardsText.setVisibility(View.INVISIBLE);
        this.host.poker.setControlsVisibility(0);
        this.host.poker.resetHand(1);
        this.host.poker.setupListeners(0);
        this.host.poker.coinsCountText.setText("" + this.host.poker.settings.formatCount(this.host.poker.settings.lastChips));
    }
}
