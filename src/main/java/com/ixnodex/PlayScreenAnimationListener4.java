/*
 * Hides one seat view when an animation ends. The seat index given at construction is compared
 * with the play screen's mySeat, seatTwo and seatThree as they stand when the animation ends, and
 * the first match makes that seat view invisible.
 */
package com.ixnodex;

import android.view.View;
import android.view.animation.Animation;

class PlayScreenAnimationListener4 implements Animation.AnimationListener {
    final PlayScreen screen;
    final int index;

    PlayScreenAnimationListener4(PlayScreen screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the seat's layout space. An index that matches none of the three seats
        // changes nothing.
        if (this.index == this.screen.mySeat) {
            this.screen.firstSeatView.setVisibility(View.INVISIBLE);
        } else if (this.index == this.screen.seatTwo) {
            this.screen.secondSeatView.setVisibility(View.INVISIBLE);
        } else if (this.index == this.screen.seatThree) {
            this.screen.thirdSeatView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
