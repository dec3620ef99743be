/*
 * On click, plays the press animation and click sound, then smoothly scrolls the card scroller one
 * visible width to the left.
 */
package com.ixnodex;

import android.view.View;

class LuckyDrawScrollLeftListener implements View.OnClickListener {
    final Activity_LuckyDraw activity;

    LuckyDrawScrollLeftListener(Activity_LuckyDraw activity_LuckyDraw) {
        this.activity = activity_LuckyDraw;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.activity.buttonPressAnim);
        this.activity.sessionManager.playClickSound();
        // The target is the current offset minus the width, with the vertical offset kept; for
        // example, scrollX 720 and width 360 scrolls to 360.
        this.activity.cardScroller.smoothScrollTo(this.activity.cardScroller.getScrollX() - this.activity.cardScroller.getWidth(), this.activity.cardScroller.getScrollY());
    }
}
