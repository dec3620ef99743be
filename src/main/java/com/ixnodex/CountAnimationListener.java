/*
 * Shows each animated value of the count animator in the play screen's count text, with a leading
 * space. Once the settings flag stops animations, it cancels the stored animator and clears the
 * text instead.
 */
package com.ixnodex;

import android.animation.ValueAnimator;

class CountAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final PlayScreen screen;
    final ValueAnimator animator;

    CountAnimationListener(PlayScreen screen, ValueAnimator animator) {
        this.screen = screen;
        this.animator = animator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (!screen.settings.animationsStopped) {
            screen.countText.setText(" " + valueAnimator.getAnimatedValue());
        } else {
            animator.cancel();
            screen.countText.setText("");
        }
    }
}
