/*
 * Finishes the round-winner reward animation. When the set ends, the row's reward view drops any
 * animation still attached, and the amount text shows the row's amount.
 */
package com.ixnodex;

import android.view.animation.Animation;

class CounterAnimationListener implements Animation.AnimationListener {
    final RoundWinnerScaleRunnable animationHolder;

    CounterAnimationListener(RoundWinnerScaleRunnable scale) {
        this.animationHolder = scale;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing the animation removes its kept end transform, so the reward view returns to its
        // laid-out size and place.
        if (this.animationHolder.rowHolder.rewardView.getAnimation() != null) {
            this.animationHolder.rowHolder.rewardView.clearAnimation();
        }
        this.animationHolder.rowHolder.amountText.setText("" + this.animationHolder.rowHolder.amount);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
