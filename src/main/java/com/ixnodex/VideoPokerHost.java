package com.ixnodex;

import android.view.animation.Animation;
import android.view.View;

/**
 * Animation listener that ends the "add chips" text animation in VideoPoker. When the animation
 * ends, it clears and hides the text, then either counts the chips up or waits before resetting.
 */
class VideoPokerHost implements Animation.AnimationListener {
    final long amount;
    final VideoPoker poker;

    VideoPokerHost(VideoPoker videoPoker, long amount) {
        this.poker = videoPoker;
        this.amount = amount;
    }

    public void onAnimationEnd(Animation animation) {
        this.poker.addChipsText.setText("");
        this.poker.addChipsText.setVisibility(View.GONE);
        if (this.poker.settings.lastChips < 1000000) {
            // Below 1,000,000 last chips, the chip count animates using the absolute amount, so an
            // amount of -500 is animated as 500.
            this.poker.animateChips(Math.abs(this.amount), this.poker.settings.lastChips, 0, 0);
        } else {
            // At 1,000,000 or more, no count animation runs; VideoPokerResetRunnable is posted on
            // VideoPoker's static handler after 1500 ms instead.
            VideoPoker.handler.postDelayed(new VideoPokerResetRunnable(this), 1500);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
