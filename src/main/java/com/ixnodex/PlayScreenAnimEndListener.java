/*
 * Ends the first popup's animation sequence on the play screen. When the animation finishes, it
 * hands the text to finishTextAnimation for the first text view and hides the first popup and its
 * background.
 */
package com.ixnodex;

import android.view.View;
import android.view.animation.Animation;

class PlayScreenAnimEndListener implements Animation.AnimationListener {

    final PlayScreen playScreen;
    final String text;

    PlayScreenAnimEndListener(PlayScreen playScreen, String popupText) {
        this.playScreen = playScreen;
        text = popupText;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // The text step is called before the popup and background are hidden, and it gets the
        // first text view and its animation.
        playScreen.finishTextAnimation(playScreen.firstTextView, text, playScreen.firstTextAnim);
        playScreen.firstPopupView.setVisibility(View.INVISIBLE);
        playScreen.firstPopupBackground.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
