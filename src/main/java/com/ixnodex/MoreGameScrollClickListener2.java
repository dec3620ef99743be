/*
 * Click handler that smoothly scrolls the more-games strip left by one visible width, after the
 * press animation and click sound.
 */
package com.ixnodex;

import android.view.View;
import android.widget.HorizontalScrollView;

class MoreGameScrollClickListener2 implements View.OnClickListener {

        final new_more_game moreGame;

        MoreGameScrollClickListener2(new_more_game moreGame) {
            this.moreGame = moreGame;
        }

        @Override
        public void onClick(View v) {
            v.startAnimation(moreGame.clickAnimation);
            moreGame.soundManager.playClickSound();
            HorizontalScrollView scroller = moreGame.scroller;
            // Target is current offset minus width, e.g. scrollX 900 and width 400 go to 500; the
            // scroll view keeps the target within its range, so at the start nothing moves.
            scroller.smoothScrollTo(scroller.getScrollX() - moreGame.scroller.getWidth(), moreGame.scroller.getScrollY());
        }
    }
