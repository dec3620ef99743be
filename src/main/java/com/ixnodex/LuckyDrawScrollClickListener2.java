/*
 * Click handler that animates the button, plays the click sound and smoothly scrolls the card
 * strip left by one viewport width.
 */
package com.ixnodex;

import android.view.View;
import android.widget.HorizontalScrollView;

class LuckyDrawScrollClickListener2 implements View.OnClickListener {
    final Activity_LuckyDraw drawActivity;

    LuckyDrawScrollClickListener2(Activity_LuckyDraw activity_LuckyDraw) {
        this.drawActivity = activity_LuckyDraw;
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(this.drawActivity.buttonPressAnim);
        this.drawActivity.sessionManager.playClickSound();
        HorizontalScrollView horizontalScrollView = this.drawActivity.myCardScroller;
        // For example, scrollX 900 with width 300 targets 600, keeping the current vertical
        // offset.
        horizontalScrollView.smoothScrollTo(horizontalScrollView.getScrollX() - this.drawActivity.myCardScroller.getWidth(), this.drawActivity.myCardScroller.getScrollY());
    }
}
