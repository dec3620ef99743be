/*
 * Animator listener for one chip image in video poker, selected by index. The chip becomes visible
 * when its animation starts and is hidden when it ends. Only the chip at the last array index then
 * calls showChipGain, forwarding the delay, step time, positions and card count given at
 * construction.
 */
package com.ixnodex;

import android.animation.Animator;
import android.view.View;

class VideoPokerCardAnimatorListener implements Animator.AnimatorListener {
    final VideoPoker poker;
    final int cardCount;
    final int index;
    final int fromPosition;
    final int toPosition;
    final long startDelay;
    final long stepDuration;

    VideoPokerCardAnimatorListener(VideoPoker videoPoker, int chipIndex, long delay, long stepTime, int from, int to, int numCards) {
        this.poker = videoPoker;
        this.index = chipIndex;
        this.startDelay = delay;
        this.stepDuration = stepTime;
        this.fromPosition = from;
        this.toPosition = to;
        this.cardCount = numCards;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // The chip is shown at start so it is visible only while moving.
        this.poker.chipImages[this.index].setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!(this.poker.chipImages[this.index] == null || this.poker.chipImages[this.index].getAnimation() == null)) {
            this.poker.chipImages[this.index].clearAnimation();
        }
        this.poker.chipImages[this.index].setVisibility(View.GONE);
        // Only the final chip triggers the gain step; with five chip images that is index 4,
        // whatever order the animations end in.
        if (this.index == this.poker.chipImages.length - 1) {
            this.poker.showChipGain(this.startDelay, this.stepDuration, this.fromPosition, this.toPosition, this.cardCount);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
