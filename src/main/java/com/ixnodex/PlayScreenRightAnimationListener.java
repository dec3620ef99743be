/*
 * Hides the play screen's right panel when its animation ends. It first clears any animation still
 * attached, because a view with an active animation can keep being drawn after it is set to GONE.
 * Start and end both log.
 */
package com.ixnodex;

import android.view.View;
import android.view.animation.Animation;
import utils.Logger;

class PlayScreenRightAnimationListener implements Animation.AnimationListener {
    final PlayScreen screen;

    PlayScreenRightAnimationListener(PlayScreen playScreen) {
        this.screen = playScreen;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Logger.log("End Right.......................2");
        if (this.screen.rightPanel.getAnimation() != null) {
            this.screen.rightPanel.clearAnimation();
        }
        this.screen.rightPanel.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Logger.log("End Right.......................1");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
