/*
 * Hides the play screen's collect-amount text, reached through the holder, when the animation
 * ends. INVISIBLE keeps the text's layout space. Start and repeat do nothing.
 */
package com.ixnodex;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final PlayScreenAnimationListener5 holder;
    HideAnimationListener(PlayScreenAnimationListener5 holder2) {
        this.holder = holder2;
    }
    @Override
    public void onAnimationEnd(Animation arg0) {
        holder.screen.collectAmountText.setVisibility(View.INVISIBLE);
    }
    @Override
    public void onAnimationRepeat(Animation arg0) {}
    @Override
    public void onAnimationStart(Animation arg0) {
    }
}
