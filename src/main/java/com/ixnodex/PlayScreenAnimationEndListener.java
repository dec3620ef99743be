package com.ixnodex;

import android.view.animation.Animation;

class PlayScreenAnimationEndListener implements Animation.AnimationListener {
    final int index;
    final PlayScreen playScreen;

    PlayScreenAnimationEndListener(PlayScreen playScreen, int i) {
        this.playScreen = playScreen;
        this.index = i;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // Seat fields are read when the animation ends, not at construction; the first matching
        // seat wins, and no match does nothing.
        if (this.index == this.playScreen.mySeat) {
            // INVISIBLE keeps the seat's layout space.
            this.playScreen.firstSeatView.setVisibility(4);
        } else if (this.index == this.playScreen.seatTwo) {
            this.playScreen.secondSeatView.setVisibility(4);
        } else if (this.index == this.playScreen.seatThree) {
            this.playScreen.thirdSeatView.setVisibility(4);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
