/*
 * Same end-of-animation handling as the first popup, but targets the second text view, popup and
 * background, so the two seats' popups run independently.
 */
package com.ixnodex;

import android.view.View;
import android.view.animation.Animation;

class PlayScreenAnimEndListenerAlt implements Animation.AnimationListener {

    final PlayScreen playScreen;
    final String text;

    PlayScreenAnimEndListenerAlt(PlayScreen playScreen, String popupText) {
        this.playScreen = playScreen;
        text = popupText;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // Uses the second view and second animation in the same order as the first popup: text
        // step first, then both views hidden.
        playScreen.finishTextAnimation(playScreen.secondTextView, text, playScreen.secondTextAnim);
        playScreen.secondPopupView.setVisibility(View.INVISIBLE);
        playScreen.secondPopupBackground.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
