/*
 * Runs when the added-chips label's animation ends. It clears and hides that label, then updates
 * the chip count display.
 */
package com.ixnodex;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import utils.GameSettings;

class VideoPokerAnimationEndListener implements Animation.AnimationListener {
    final VideoPoker poker;
    final long amount;

    VideoPokerAnimationEndListener(VideoPoker videoPoker, long amount) {
        this.poker = videoPoker;
        this.amount = amount;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.poker.addChipsText.setText("");
        this.poker.addChipsText.setVisibility(View.GONE);
        // Below 1,000,000 the count is animated; from there up the formatted total is written at
        // once.
        if (this.poker.settings.lastChips < 1000000) {
            // Math.abs makes a negative amount animate by its size, so -500 animates 500.
            this.poker.animateChips(Math.abs(this.amount), this.poker.settings.lastChips, 1, 1);
        } else {
            TextView textView = this.poker.coinsCountText;
            GameSettings gameSettings = this.poker.settings;
            textView.setText("" + gameSettings.formatCount(gameSettings.lastChips));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
