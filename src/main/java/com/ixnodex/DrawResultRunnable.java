/*
 * Runs after a video poker card reveal and returns the game from betting to the draw step: the
 * draw button is made fully opaque, wired to the game and relabelled, the hint text is shown, and
 * every card image becomes clickable.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.view.View;

class DrawResultRunnable implements Runnable {
   final VideoPokerCardRevealTask revealTask;

   DrawResultRunnable(VideoPokerCardRevealTask revealTask) {
      this.revealTask = revealTask;
   }

   @SuppressLint({"SetTextI18n"})
   public void run() {
      this.revealTask.game.drawButton.setAlpha(1.0F);
      this.revealTask.game.drawButton.setOnClickListener(this.revealTask.game);
      this.revealTask.game.drawButton.setText("Draw");
      this.revealTask.game.clickCardsText.setVisibility(View.VISIBLE);
      this.revealTask.game.betPhase = false;

      // Each card image shares the game's single card listener.
      for(int index = 0; index < this.revealTask.game.cardImages.length; ++index) {
         this.revealTask.game.cardImages[index].setOnClickListener(this.revealTask.game.cardClickListener);
      }

   }
}
