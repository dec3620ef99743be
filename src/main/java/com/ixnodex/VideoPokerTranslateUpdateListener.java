/*
 * Per-frame update for a chip's flight in video poker. Each frame's animated Float value is passed
 * with the four control points in chipPositions to bezierPoint, once for x and once for y. The
 * results become the chip's translation offsets.
 */
package com.ixnodex;

import android.animation.ValueAnimator;

class VideoPokerTranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final VideoPoker poker;

    final int index;

    VideoPokerTranslateUpdateListener(VideoPoker videoPoker, int i) {
        this.poker = videoPoker;
        this.index = i;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast throws a ClassCastException.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        // chipPositions needs at least four entries; indices 0 to 3 are passed in order as the
        // curve's control points.
        this.poker.chipImages[this.index].setTranslationX(this.poker.bezierPoint(this.poker.chipPositions[0].x, this.poker.chipPositions[1].x, this.poker.chipPositions[2].x, this.poker.chipPositions[3].x, floatValue));
        this.poker.chipImages[this.index].setTranslationY(this.poker.bezierPoint(this.poker.chipPositions[0].y, this.poker.chipPositions[1].y, this.poker.chipPositions[2].y, this.poker.chipPositions[3].y, floatValue));
    }
}
