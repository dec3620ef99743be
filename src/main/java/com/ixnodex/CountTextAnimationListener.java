/*
 * Animation listener that holds one count. When the animation ends, it first clears any animation
 * still attached to the round holder's chip view. It then writes the count into the value text, so
 * 12 is shown as "12".
 */
package com.ixnodex;

import android.view.animation.Animation;

class CountTextAnimationListener implements Animation.AnimationListener {
    private final int count;
    private final RoundWinnerAnimationTask holder;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    CountTextAnimationListener(RoundWinnerAnimationTask countHolder, int i) {
        holder = countHolder;
        count = i;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Checking getAnimation first means clearAnimation runs only when an animation is
        // attached.
        if (holder.roundHolder.chipView.getAnimation() != null) {
            holder.roundHolder.chipView.clearAnimation();
        }
        holder.roundHolder.valueText.setText("" + count);
    }
}
