/*
 * On click, plays the button animation and click sound, then smoothly scrolls the scroller one
 * visible width to the right; e.g. scrollX 0 with width 720 targets 720.
 */
package com.ixnodex;

import android.view.View;

class MoreGameScrollClickListener implements View.OnClickListener {
    final new_more_game moreGameView;
    MoreGameScrollClickListener(new_more_game moreGameView) {
        this.moreGameView = moreGameView;
    }
    @Override
    public void onClick(View v) {
        v.startAnimation(moreGameView.clickAnimation);
        moreGameView.soundManager.playClickSound();
        // scroll one page to the right
        moreGameView.scroller.smoothScrollTo( moreGameView.scroller.getScrollX() + moreGameView.scroller.getWidth(), moreGameView.scroller.getScrollY());
    }
}
