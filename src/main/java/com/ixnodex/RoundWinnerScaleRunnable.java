/*
 * Runs the reward fly-in for one round-winner row. It measures where the reward view and the
 * amount text sit on screen and builds an animation set that grows the reward, then moves and
 * shrinks it toward the amount. It plays a win sound when sound is on and not muted, and
 * CounterAnimationListener finishes the row when the set ends.
 */
package com.ixnodex;

import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

class RoundWinnerScaleRunnable implements Runnable {
    final RoundWinner.RoundWinnerViewHolder winnerHolder;
    final RoundWinner.RoundWinnerViewHolder.RoundWinnerRowHolder rowHolder;

    RoundWinnerScaleRunnable(RoundWinner.RoundWinnerViewHolder winner, RoundWinner.RoundWinnerViewHolder.RoundWinnerRowHolder row) {
        this.winnerHolder = winner;
        this.rowHolder = row;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        this.rowHolder.amountText.getLocationOnScreen(location);
        int destX = location[0];
        int destY = location[1];
        // The same array is reused, so the destination must be read before this call overwrites
        // it.
        this.rowHolder.rewardView.getLocationOnScreen(location);
        int srcX = location[0];
        int srcY = location[1];
        // Pop the reward up, then shrink it while it flies to the amount text
        ScaleAnimation scale = new ScaleAnimation(0.0f, 3.0f, 0.0f, 3.0f, 1, 0.5f, 1, 0.5f);
        // Pivot mode 1 makes the 0.5 values relative to the view, so it grows about its centre
        // over 1000 ms; fillAfter keeps the 3x size for the later steps.
        scale.setDuration(1000);
        scale.setFillAfter(true);
        // The move runs from the reward toward the amount text, pulled back by scaleWidth(50)
        // across and scaleHeight(10) down. For a reward at (300, 500) and text at (800, 200), it
        // is 500 minus scaleWidth(50) across and -300 minus scaleHeight(10) down.
        TranslateAnimation translate = new TranslateAnimation(0.0f, (float) (destX - srcX)-this.winnerHolder.roundWinner.scaleWidth(50),
                0.0f, (float) (destY - srcY)-this.winnerHolder.roundWinner.scaleHeight(10));
        translate.setDuration(500);
        translate.setFillAfter(false);
        // The move and the shrink both wait 1500 ms, which leaves 500 ms after the grow, then run
        // together for 500 ms, so the set lasts 2000 ms.
        translate.setStartOffset(1500);
        ScaleAnimation descaleAnimation = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f, 1, 0.5f, 1, 0.5f);
        descaleAnimation.setDuration(500);
        descaleAnimation.setFillAfter(false);
        descaleAnimation.setStartOffset(1500);
        // true makes all three share the set's interpolator. Their scales multiply, so the 0.3
        // shrink on top of 3x ends near 0.9 of normal size.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scale);
        set.addAnimation(descaleAnimation);
        set.addAnimation(translate);
        set.setAnimationListener(new CounterAnimationListener(this));
        this.rowHolder.rewardView.startAnimation(set);
        // The animation has already started, so a sound failure is only logged and does not stop
        // it.
        if (this.winnerHolder.roundWinner.isSoundOn() && !this.winnerHolder.roundWinner.muted) {
            try {
                this.winnerHolder.roundWinner.winSound.playWinSound();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
