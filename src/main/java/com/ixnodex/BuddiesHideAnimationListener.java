/*
 * Animation listener that hides the win title of the activity held by the given handler once an
 * animation ends; start and repeat events are ignored. GONE also frees the title's layout space.
 */
package com.ixnodex;

import android.view.View;
import android.view.animation.Animation;

class BuddiesHideAnimationListener implements Animation.AnimationListener {
    final HiLowMessageHandler holder;

    BuddiesHideAnimationListener(HiLowMessageHandler holder2) {
        this.holder = holder2;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.holder.activity.winTitleText.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
