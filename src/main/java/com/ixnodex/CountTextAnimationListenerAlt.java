/*
 * Holds a count for a round holder and reacts only to animation end. At that point it removes any
 * animation left on the chip view and sets the value text to the count's decimal form, so 3
 * becomes "3".
 */
package com.ixnodex;

import android.view.animation.Animation;

class CountTextAnimationListenerAlt implements Animation.AnimationListener {
    private final int count;
    private final RoundWinnerAnimationTask holder;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    CountTextAnimationListenerAlt(RoundWinnerAnimationTask countHolder, int i) {
        holder = countHolder;
        count = i;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The start and repeat callbacks do nothing, so all effects happen here after the
        // animation finishes.
        if (holder.roundHolder.chipView.getAnimation() != null) {
            holder.roundHolder.chipView.clearAnimation();
        }
        holder.roundHolder.valueText.setText("" + count);
    }
}
