/*
 * Hides the card slot of one seat when its animation ends. pileIndex is compared with mySeat,
 * seatTwo and seatThree in that order, so only the first match is hidden and an index matching
 * none changes nothing. INVISIBLE keeps the slot's layout space.
 */
package com.ixnodex;

import android.view.View;
import android.view.animation.Animation;

class PileHideAnimationListener implements Animation.AnimationListener {
    final int pileIndex;
    final PlayScreen screen;

    PileHideAnimationListener(PlayScreen screen, int i) {
        this.screen = screen;
        this.pileIndex = i;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.pileIndex == this.screen.mySeat) {
            this.screen.slotOneView.setVisibility(View.INVISIBLE);
        } else if (this.pileIndex == this.screen.seatTwo) {
            this.screen.slotTwoView.setVisibility(View.INVISIBLE);
        } else if (this.pileIndex == this.screen.seatThree) {
            this.screen.slotThreeView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
