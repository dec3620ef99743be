/*
 * Animation listener bound to one PlayScreen slot index. When the slot's animation starts, it
 * fades out fadeView. When the animation ends, it hides that slot. Only slot 0 also hides fadeView
 * and passes pendingValue on to applyPendingValue.
 */
package com.ixnodex;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class HideViewHost implements Animation.AnimationListener {
    final int index;
    final PlayScreen screen;

    HideViewHost(PlayScreen playScreen, int i) {
        this.screen = playScreen;
        this.index = i;
    }

    public void onAnimationEnd(Animation animation) {
        this.screen.slotViews[this.index].setVisibility(View.INVISIBLE);
        // Only index 0 finishes the sequence, so the pending value is applied once per run rather
        // than once for each slot.
        if (this.index == 0) {
            this.screen.fadeView.setVisibility(View.INVISIBLE);
            this.screen.applyPendingValue((int) this.screen.pendingValue);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        // The fade lasts 500 ms, and HideViewRunnable is posted with the same 500 ms delay, so it
        // runs as the fade finishes.
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);
        this.screen.fadeView.startAnimation(alphaAnimation);
        new Handler().postDelayed(new HideViewRunnable(this), 500);
    }
}
