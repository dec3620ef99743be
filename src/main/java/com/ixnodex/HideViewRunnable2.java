/*
 * Hides the third seat's level-up view on the play screen, first clearing any animation still
 * attached to it.
 */
package com.ixnodex;

import android.view.View;

class HideViewRunnable2 implements Runnable {
    final PlayScreenHandler owner;

    HideViewRunnable2(PlayScreenHandler playScreenHandler) {
        this.owner = playScreenHandler;
    }

    @Override
    public void run() {
        // clearAnimation is called only when an animation is attached.
        if (this.owner.screen.seatThreeLevelUpView.getAnimation() != null) {
            this.owner.screen.seatThreeLevelUpView.clearAnimation();
        }
        // INVISIBLE keeps the view's layout space, unlike GONE.
        this.owner.screen.seatThreeLevelUpView.setVisibility(View.INVISIBLE);
    }
}
