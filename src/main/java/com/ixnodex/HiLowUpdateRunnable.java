/*
 * Returns the hi-low screen from the mini game to the main game view, re-enables the close button
 * and relabels the play button for the current free-play count.
 */
package com.ixnodex;

import android.view.View;

class HiLowUpdateRunnable implements Runnable {
    final HiLowMessageHandler holder;

    HiLowUpdateRunnable(HiLowMessageHandler messageHandler) {
        this.holder = messageHandler;
    }

    @Override
    public void run() {
        this.holder.activity.gameLayout.setVisibility(View.VISIBLE);
        this.holder.activity.miniGameLayout.setVisibility(View.GONE);
        this.holder.activity.closeButton.setEnabled(true);
        // Zero or a negative count means a paid play, so the coin icon is shown; any positive
        // count offers a free play without it.
        if (this.holder.activity.gameState.freePlayCount <= 0) {
            this.holder.activity.playForText.setText("Play for 1");
            this.holder.activity.coinImage.setVisibility(View.VISIBLE);
            return;
        }
        this.holder.activity.playForText.setText("Play for free");
        this.holder.activity.coinImage.setVisibility(View.GONE);
    }
}
