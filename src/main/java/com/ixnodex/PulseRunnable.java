/*
 * Starts an endless pulsing scale on a special-offer screen button, scaling from the given start
 * factors to the end factors on each axis and back again.
 */
package com.ixnodex;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.animation.Animation;

class PulseRunnable implements Runnable {
    final Activity_SpecialOffer_new offerActivity;
    final float animFromX;
    final float animFromY;
    final int animTime;
    final float animToX;
    final float animToY;
    final View buttonView;

    /**
     * The argument order is fromX, toX, fromY, toY, duration, view, which differs from the order
     * the fields are declared in.
     */
    PulseRunnable(Activity_SpecialOffer_new activity_SpecialOffer_new, float f, float f2, float f3, float f4, int i, View view) {
        this.offerActivity = activity_SpecialOffer_new;
        this.animFromX = f;
        this.animToX = f2;
        this.animFromY = f3;
        this.animToY = f4;
        this.animTime = i;
        this.buttonView = view;
    }

    @Override
    public void run() {
        // Pivot type 1 with 0.5 on both axes is relative to the view itself, so the button scales
        // about its own centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(this.animFromX, this.animToX, this.animFromY, this.animToY, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(this.animTime);
        // REVERSE with INFINITE repeat plays each cycle forward and then back, one pulse every two
        // durations.
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        this.buttonView.startAnimation(scaleAnimation);
    }
}
