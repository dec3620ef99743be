/*
 * Ends the third row's chip slide on the round-winner list. RoundWinnerAnimationTask builds it for
 * column 2, position 2, and when the slide finishes it writes the precomputed chip total into the
 * row's value text.
 */
package com.ixnodex;

import android.view.animation.Animation;

class CountTextAnimationListener2 implements Animation.AnimationListener {
    final RoundWinnerAnimationTask animationTask;
    final int finalChips;

    CountTextAnimationListener2(RoundWinnerAnimationTask roundWinnerAnimationTask, int i) {
        this.animationTask = roundWinnerAnimationTask;
        this.finalChips = i;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The chip slide uses fill-after, so clearing the animation drops the held translation and
        // returns the chip to its laid-out spot.
        if (this.animationTask.roundHolder.chipView.getAnimation() != null) {
            this.animationTask.roundHolder.chipView.clearAnimation();
        }
        this.animationTask.roundHolder.valueText.setText("" + this.finalChips);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
