/*
 * End listener for a round-winner chip slide. When the animation finishes, it detaches any
 * animation still set on the row's primaryChips label, while start and repeat do nothing.
 */
package com.ixnodex;

import android.view.animation.Animation;

class TranslateAnimationEndListener implements Animation.AnimationListener {
    final RoundWinnerAnimationRunnable owner;

    TranslateAnimationEndListener(RoundWinnerAnimationRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.owner.holder.primaryChips.getAnimation() != null) {
            this.owner.holder.primaryChips.clearAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
