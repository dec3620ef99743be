/*
 * Hides the play screen's left panel when its animation ends. It first clears any animation still
 * attached, because a view with an active animation can keep being drawn after it is set to GONE.
 * The start callback only logs.
 */
package com.ixnodex;

import android.view.View;
import android.view.animation.Animation;
import utils.Logger;

class PlayScreenLeftAnimationListener implements Animation.AnimationListener {
    final PlayScreen screen;

    PlayScreenLeftAnimationListener(PlayScreen playScreen) {
        this.screen = playScreen;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.screen.leftPanel.getAnimation() != null) {
            this.screen.leftPanel.clearAnimation();
        }
        this.screen.leftPanel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Logger.log("End Left.......................1");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
