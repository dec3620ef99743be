/*
 * Animates one row of the round-winner list. With two entries, the row whose column matches its
 * position shows its latest DP score in a top or bottom text and slides that text for 1250 ms.
 * With three entries, the matching row slides its chip view instead. Each end listener receives
 * that DP plus the row's base score as its total. Rows whose column and position differ are left
 * untouched.
 */
package com.ixnodex;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import org.json.JSONException;

import utils.Logger;
import android.view.View;

class RoundWinnerAnimationTask implements Runnable {
    final RoundWinner.RoundWinnerViewHolder adapter;
    final RoundWinner.RoundWinnerViewHolder.RoundWinnerRowHolder roundHolder;
    final int position;

    RoundWinnerAnimationTask(RoundWinner.RoundWinnerViewHolder roundWinnerViewHolder, RoundWinner.RoundWinnerViewHolder.RoundWinnerRowHolder roundWinnerRowHolder, int i) {
        this.adapter = roundWinnerViewHolder;
        this.roundHolder = roundWinnerRowHolder;
        this.position = i;
    }

    @Override
    public void run() {
        // i stays 0 if reading DP fails, so the two-entry total then falls back to the base score
        // alone.
        int i = 0;
        int total;
        TranslateAnimation translateAnimation;
        // Only counts of two and three are handled; any other count does nothing.
        if (this.adapter.getCount() == 2) {
            Logger.log("<<<<< animtation two user :" + this.roundHolder.column);
            if (this.roundHolder.column == 1 && this.position == 1) {
                Logger.log("<<<<< animtation two user 6");
                this.roundHolder.topScoreText.setVisibility(View.VISIBLE);
                try {
                    // DP comes from the last object of the item's st array. An empty array makes
                    // getJSONObject(-1) throw JSONException, which leaves i at 0.
                    i = this.adapter.getItem(this.position).getJSONArray("st").getJSONObject(this.adapter.getItem(this.position).getJSONArray("st").length() - 1).getInt("DP");
                    this.roundHolder.topScoreText.setText("" + i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The top score text moves from scaled x -60 to 90 and from y 0 down to 70, all
                // passed through the screen's width and height scaling.
                translateAnimation = new TranslateAnimation(this.adapter.roundWinner.scaleWidth(-60), this.adapter.roundWinner.scaleWidth(90), 0.0f, this.adapter.roundWinner.scaleHeight(70));
                translateAnimation.setInterpolator(new LinearInterpolator());
                // Fill-after keeps the text at its end position after the 1250 ms slide finishes.
                translateAnimation.setFillAfter(true);
                translateAnimation.setDuration(1250);
                this.roundHolder.topScoreText.startAnimation(translateAnimation);
                // Example: DP 25 with baseScore 100 gives the end listener a total of 125.
                total = i + this.roundHolder.baseScore;
                // The listener is attached after startAnimation but still takes effect, since the
                // animation begins on the next drawn frame.
                translateAnimation.setAnimationListener(new CounterFadeEndListener(this, total));
            } else if (this.roundHolder.column == 0 && this.position == 0) {
                Logger.log("<<<<< animtation two user 7");
                this.roundHolder.bottomScoreText.setVisibility(View.VISIBLE);
                try {
                    i = this.adapter.getItem(this.position).getJSONArray("st").getJSONObject(this.adapter.getItem(this.position).getJSONArray("st").length() - 1).getInt("DP");
                    this.roundHolder.bottomScoreText.setText("" + i);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                // This mirrors the top path, except the bottom text slides from y 0 up to -70.
                translateAnimation = new TranslateAnimation(this.adapter.roundWinner.scaleWidth(-60), this.adapter.roundWinner.scaleWidth(90), this.adapter.roundWinner.scaleHeight(0), this.adapter.roundWinner.scaleHeight(-70));
                translateAnimation.setInterpolator(new LinearInterpolator());
                translateAnimation.setFillAfter(true);
                translateAnimation.setDuration(1250);
                this.roundHolder.bottomScoreText.startAnimation(translateAnimation);
                total = i + this.roundHolder.baseScore;
                translateAnimation.setAnimationListener(new CounterFadeStartListener(this, total));
            }
        } else if (this.adapter.getCount() == 3) {
            try {
                if (this.roundHolder.column == 0) {
                    // All three column branches compute the same expression, and a column outside
                    // 0 to 2 gets the base score alone. Because the catch wraps the animations
                    // too, a JSON failure here skips the slide entirely.
                    total = this.adapter.getItem(this.position).getJSONArray("st").getJSONObject(this.adapter.getItem(this.position).getJSONArray("st").length() - 1).getInt("DP") + this.roundHolder.baseScore;
                } else if (this.roundHolder.column == 1) {
                    total = this.adapter.getItem(this.position).getJSONArray("st").getJSONObject(this.adapter.getItem(this.position).getJSONArray("st").length() - 1).getInt("DP") + this.roundHolder.baseScore;
                } else {
                    if (this.roundHolder.column == 2) {
                        total = this.adapter.getItem(this.position).getJSONArray("st").getJSONObject(this.adapter.getItem(this.position).getJSONArray("st").length() - 1).getInt("DP") + this.roundHolder.baseScore;
                    } else {
                        total = this.roundHolder.baseScore;
                    }
                }
                if (this.roundHolder.column == 1 && this.position == 1) {
                    // Each column has its own chip path and end listener. All three receive the
                    // same computed total.
                    translateAnimation = new TranslateAnimation(0.0f, this.adapter.roundWinner.scaleWidth(140), 0.0f, 0.0f);
                    translateAnimation.setInterpolator(new LinearInterpolator());
                    translateAnimation.setFillAfter(true);
                    translateAnimation.setDuration(1250);
                    translateAnimation.setAnimationListener(new CountTextAnimationListener(this, total));
                    this.roundHolder.chipView.startAnimation(translateAnimation);
                } else if (this.roundHolder.column == 0 && this.position == 0) {
                    // Column 0's chip starts 140 scaled units lower and rises to its row while
                    // moving right by 130.
                    translateAnimation = new TranslateAnimation(0.0f, this.adapter.roundWinner.scaleWidth(130), this.adapter.roundWinner.scaleHeight(140), this.adapter.roundWinner.scaleHeight(0));
                    translateAnimation.setInterpolator(new LinearInterpolator());
                    translateAnimation.setFillAfter(true);
                    translateAnimation.setDuration(1250);
                    translateAnimation.setAnimationListener(new CountTextAnimationListenerAlt(this, total));
                    this.roundHolder.chipView.startAnimation(translateAnimation);
                } else if (this.roundHolder.column == 2 && this.position == 2) {
                    // Column 2's chip starts 140 scaled units higher and descends to its row,
                    // mirroring column 0.
                    translateAnimation = new TranslateAnimation(0.0f, this.adapter.roundWinner.scaleWidth(130), this.adapter.roundWinner.scaleHeight(-140), 0.0f);
                    translateAnimation.setInterpolator(new LinearInterpolator());
                    translateAnimation.setFillAfter(true);
                    translateAnimation.setDuration(1250);
                    translateAnimation.setAnimationListener(new CountTextAnimationListener2(this, total));
                    this.roundHolder.chipView.startAnimation(translateAnimation);
                }
            } catch (JSONException e3) {
                e3.printStackTrace();
            }
        }
    }
}
