/*
 * Animation end listener that hides the animated view for the seat it was built with: mySeat hides
 * the first view, seatTwo the second and seatThree the third. Seats are checked in that order, so
 * the first match wins. An id that matches none leaves every view unchanged.
 */
package com.ixnodex;

import android.view.View;
import android.view.animation.Animation;

class PlayScreenAnimationListener2 implements Animation.AnimationListener {
    final PlayScreen screen;
    final int targetId;

    PlayScreenAnimationListener2(PlayScreen playScreen, int i) {
        this.screen = playScreen;
        this.targetId = i;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.targetId == this.screen.mySeat) {
            this.screen.firstAnimatedView.setVisibility(View.INVISIBLE);
        } else if (this.targetId == this.screen.seatTwo) {
            this.screen.secondAnimatedView.setVisibility(View.INVISIBLE);
        } else if (this.targetId == this.screen.seatThree) {
            this.screen.thirdAnimatedView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
