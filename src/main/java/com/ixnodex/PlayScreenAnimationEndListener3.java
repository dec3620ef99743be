/*
 * When a play screen animation ends, starts the end animation on the scroll view with the stored
 * value and the screen's payload. It then hides the overlay image and frame. The start and repeat
 * callbacks do nothing.
 */
package com.ixnodex;

import android.view.animation.Animation;
import android.view.View;

class PlayScreenAnimationEndListener3 implements Animation.AnimationListener {
    final PlayScreen screen;
    /**
     * Text passed through to playEndAnimation, fixed at construction.
     */
    final String value;

    PlayScreenAnimationEndListener3(PlayScreen playScreen, String value) {
        this.screen = playScreen;
        this.value = value;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // payload is read when the animation ends, not at construction, so it reflects the
        // screen's value at that moment.
        this.screen.playEndAnimation(this.screen.scrollView, this.value, this.screen.payload);
        this.screen.overlayImage.setVisibility(View.INVISIBLE);
        this.screen.overlayFrame.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
