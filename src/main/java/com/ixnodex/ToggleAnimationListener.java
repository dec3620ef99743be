/*
 * When the card animation ends, posts a RedrawCardsRunnable to the UI thread of the card touch
 * listener's screen, passing it this listener. cardState stores the constructor's redraw flag
 * alongside it.
 */
package com.ixnodex;

import android.view.animation.Animation;

class ToggleAnimationListener implements Animation.AnimationListener {
    final CardTouchListener cardTouchListener;
    final boolean cardState;

    ToggleAnimationListener(CardTouchListener cardTouchListener, boolean redraw) {
        this.cardTouchListener = cardTouchListener;
        this.cardState = redraw;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.cardTouchListener.screen.runOnUiThread(new RedrawCardsRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
