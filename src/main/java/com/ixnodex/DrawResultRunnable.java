package com.ixnodex;

import android.annotation.SuppressLint;

/**
 * Restores the poker screen after the card reveal so the player can draw again.
 */
class DrawResultRunnable implements Runnable {
   final VideoPokerCardRevealTask revealTask;

   DrawResultRunnable(VideoPokerCardRevealTask revealTask) {
      this.revealTask = revealTask;
   }

   @SuppressLint({"SetTextI18n"})
   public void run() {
      // Full opacity plus the click listener bring the draw button back into use.
      this.revealTask.videoPoker.drawButton.setAlpha(1.0F);
      this.revealTask.videoPoker.drawButton.setOnClickListener(this.revealTask.videoPoker);
      this.revealTask.videoPoker.drawButton.setText("Draw");
      this.revealTask.videoPoker.infoText.setVisibility(0);
      this.revealTask.videoPoker.isRevealing = false;

      // Card taps go back to the shared card listener for every card view.
      for(int index = 0; index < this.revealTask.videoPoker.cardViews.length; ++index) {
         this.revealTask.videoPoker.cardViews[index].setOnClickListener(this.revealTask.videoPoker.cardClickListener);
      }

   }
}
