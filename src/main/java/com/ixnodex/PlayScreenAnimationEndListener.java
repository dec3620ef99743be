/*
 * Hides a seat view when that seat's animation ends. The index given at construction is compared
 * with the play screen's mySeat, seatTwo and seatThree, in that order.
 */
package com.ixnodex;

import android.view.animation.Animation;
import android.view.View;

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
        // The first match wins. If mySeat and seatTwo are both 2 and index is 2, only
        // firstSeatView is hidden. An index that matches none of them changes nothing.
        if (this.index == this.playScreen.mySeat) {
            this.playScreen.firstSeatView.setVisibility(View.INVISIBLE);
        } else if (this.index == this.playScreen.seatTwo) {
            this.playScreen.secondSeatView.setVisibility(View.INVISIBLE);
        } else if (this.index == this.playScreen.seatThree) {
            this.playScreen.thirdSeatView.setVisibility(View.INVISIBLE);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
