/*
 * Animates one round-winner row's chip amount when the list has two or three entries. For a shown
 * row, both chip labels are made visible with chipAmount, and primaryChips slides vertically for
 * 1950 ms on edge rows: down for the first row and up for the last. Only the first row's animation
 * gets an end listener. Other counts or positions do nothing.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import utils.Logger;
import android.view.View;

class RoundWinnerAnimationRunnable implements Runnable {
    final RoundWinner.RoundWinnerViewHolder adapter;
    final int position;
    /**
     * Scale for the slide offset, used only through distance*90/1000 or distance*180/1000.
     */
    final int distance;
    final RoundWinner.RoundWinnerViewHolder.RoundWinnerRowHolder holder;

    RoundWinnerAnimationRunnable(RoundWinner.RoundWinnerViewHolder roundWinnerViewHolder, int position, int distance, RoundWinner.RoundWinnerViewHolder.RoundWinnerRowHolder roundWinnerInnerListRowHolder2) {
        this.adapter = roundWinnerViewHolder;
        this.position = position;
        this.distance = distance;
        this.holder = roundWinnerInnerListRowHolder2;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void run() {
        // The entry count from the view holder picks the offset factor: 90 per thousand for two
        // rows, 180 for three.
        if (this.adapter.getCount() == 2) {
            Logger.log("<<<<< animtation two user 1");
            if (this.position == 0) {
                Logger.log("<<<<< animtation two user 2");
                // Integer division runs before the float cast, so distance 1000 gives 90 pixels
                // while distance 15 gives 1, since 1350/1000 truncates.
                TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) ((this.distance * 90) / 1000));
                animation.setInterpolator(new LinearInterpolator());
                // With fillAfter false the label returns to its layout position when the slide
                // ends.
                animation.setFillAfter(false);
                animation.setDuration(1950);
                this.holder.primaryChips.setVisibility(View.VISIBLE);
                this.holder.primaryChips.setText("" + this.holder.chipAmount);
                this.holder.primaryChips.startAnimation(animation);
                this.holder.secondaryChips.setVisibility(View.VISIBLE);
                this.holder.secondaryChips.setText("" + this.holder.chipAmount);
                // Attached after startAnimation, which only schedules the animation, so the
                // listener still receives callbacks from later frames.
                animation.setAnimationListener(new ImageFadeOutListener(this));
            } else if (this.position == 1) {
                Logger.log("<<<<< animtation two user 3");
                // The second of two rows moves up by the same magnitude; negation comes after
                // integer division, so distance 1000 gives -90.
                TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) (-((this.distance * 90) / 1000)));
                animation.setInterpolator(new LinearInterpolator());
                animation.setFillAfter(false);
                animation.setDuration(1950);
                this.holder.primaryChips.setVisibility(View.VISIBLE);
                this.holder.primaryChips.setText("" + this.holder.chipAmount);
                this.holder.primaryChips.startAnimation(animation);
                this.holder.secondaryChips.setVisibility(View.VISIBLE);
                this.holder.secondaryChips.setText("" + this.holder.chipAmount);
            }
        } else if (this.adapter.getCount() == 3) {
            Logger.log("<<< get cnt 44");
            if (this.position == 0) {
                TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) ((this.distance * 180) / 1000));
                animation.setInterpolator(new LinearInterpolator());
                animation.setFillAfter(false);
                animation.setDuration(1950);
                this.holder.primaryChips.setVisibility(View.VISIBLE);
                this.holder.primaryChips.setText("" + this.holder.chipAmount);
                this.holder.primaryChips.startAnimation(animation);
                this.holder.secondaryChips.setVisibility(View.VISIBLE);
                this.holder.secondaryChips.setText("" + this.holder.chipAmount);
                // This listener detaches the finished animation from primaryChips.
                animation.setAnimationListener(new TranslateAnimationEndListener(this));
            } else if (this.position == 2) {
                // The last of three rows moves up by the same amount but gets no end listener.
                TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) (-((this.distance * 180) / 1000)));
                animation.setInterpolator(new LinearInterpolator());
                animation.setFillAfter(false);
                animation.setDuration(1950);
                this.holder.primaryChips.setVisibility(View.VISIBLE);
                this.holder.primaryChips.setText("" + this.holder.chipAmount);
                this.holder.primaryChips.startAnimation(animation);
                this.holder.secondaryChips.setVisibility(View.VISIBLE);
                this.holder.secondaryChips.setText("" + this.holder.chipAmount);
            } else if (this.position == 1) {
                // The middle row shows both amounts without any movement.
                this.holder.primaryChips.setVisibility(View.VISIBLE);
                this.holder.primaryChips.setText("" + this.holder.chipAmount);
                this.holder.secondaryChips.setVisibility(View.VISIBLE);
                this.holder.secondaryChips.setText("" + this.holder.chipAmount);
            }
        }
    }
}
