/*
 * When run, starts an endless pulsing scale animation on a view, with the start and end scales
 * fixed at construction.
 */
package com.ixnodex;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.animation.Animation;

class ScaleAnimationRunnable implements Runnable {
    final int duration;
    final float fromX;
    final float fromY;
    final Activity_Spinner spinner;
    final View target;
    final float toX;
    final float toY;

    /**
     * Note the argument order: both X values come before both Y values.
     */
    ScaleAnimationRunnable(Activity_Spinner spinner, float fromX, float toX, float fromY, float toY, int duration, View target) {
        this.spinner = spinner;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.duration = duration;
        this.target = target;
    }

    @Override
    public void run() {
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so with 0.5f the view scales about its own
        // center.
        ScaleAnimation animation = new ScaleAnimation(this.fromX, this.toX, this.fromY, this.toY, 1, 0.5f, 1, 0.5f);
        animation.setDuration(this.duration);
        animation.setRepeatMode(Animation.REVERSE);
        // With REVERSE and INFINITE, a 1.0 to 1.2 scale over 500 ms grows, then shrinks back over
        // the next 500 ms, and repeats until the animation is cleared.
        animation.setRepeatCount(Animation.INFINITE);
        this.target.startAnimation(animation);
    }
}
