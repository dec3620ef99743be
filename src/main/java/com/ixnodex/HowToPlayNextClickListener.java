/*
 * Click handler that animates the button, plays the click sound and smoothly moves the how-to-play
 * pager to the page returned by currentPageOffset(1).
 */
package com.ixnodex;

import android.view.View;

class HowToPlayNextClickListener implements View.OnClickListener {
    final HowToPlay howToPlay;

    HowToPlayNextClickListener(HowToPlay howToPlay) {
        this.howToPlay = howToPlay;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.howToPlay.buttonAnimation);
        this.howToPlay.tracker.playClickSound();
        HowToPlay howToPlay = this.howToPlay;
        howToPlay.pager.setCurrentItem(howToPlay.currentPageOffset(1), true);
    }
}
