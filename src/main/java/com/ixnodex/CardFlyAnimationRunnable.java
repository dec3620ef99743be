/*
 * Runs the score fly-in for a round winner item. It measures where item.scoreText and
 * item.animatedView sit on screen, then grows animatedView and moves it toward the score text.
 * When the set ends, ScoreTextAnimationListener writes the final score. It also starts
 * roundWinner.animator when roundWinner is running and not finished.
 */
package com.ixnodex;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

class CardFlyAnimationRunnable implements Runnable {
        final RoundWinnerItemRunnable owner;

        CardFlyAnimationRunnable(RoundWinnerItemRunnable owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // Both positions are screen coordinates, so the move delta is scoreText minus
            // animatedView, less a scaled offset. For example, scoreText at (100,200) and the view
            // at (300,500) give (-200 - scaleWidth(45), -300 - scaleHeight(5)).
            int[] position1 = new int[2];
            owner.item.scoreText.getLocationOnScreen(position1);
            int fromX = position1[0];
            int fromY = position1[1];

            int[] position2 = new int[2];
            owner.item.animatedView.getLocationOnScreen(position2);
            int toX = position2[0];
            int toY = position2[1];

            owner.item.animatedView.bringToFront();

            // The view scales from 0 to 2 about its centre over one second, and fillAfter holds
            // the enlarged size.
            ScaleAnimation growOut = new ScaleAnimation(
                    0f, 2.0f, 0f, 2.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            growOut.setDuration(1000);
            growOut.setFillAfter(true);

            TranslateAnimation moveToCard = new TranslateAnimation(0f,
                    fromX - toX - owner.outer.roundWinner.scaleWidth(45),
                    0f, fromY - toY - owner.outer.roundWinner.scaleHeight(5));
            moveToCard.setDuration(600);
            moveToCard.setFillAfter(false);
            // The move starts 1500 ms into the set, half a second after growing ends, and lasts
            // 600 ms, so the set runs 2100 ms.
            moveToCard.setStartOffset(1500);

            ScaleAnimation shrinkIn = new ScaleAnimation(
                    1f, 0.3f, 1f, 0.3f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            shrinkIn.setDuration(600);
            shrinkIn.setFillAfter(false);
            shrinkIn.setStartOffset(1500);

            // true makes the children share the set's interpolator.
            AnimationSet fullSequence = new AnimationSet(true);
            fullSequence.addAnimation(growOut);
            fullSequence.addAnimation(moveToCard);
            fullSequence.setAnimationListener(new ScoreTextAnimationListener(this));

            owner.item.animatedView.bringToFront();
            owner.item.animatedView.startAnimation(fullSequence);

            // Both checks are needed before starting the animator, and any exception from start is
            // only printed.
            if (owner.outer.roundWinner.isRunning() && !owner.outer.roundWinner.finished) {
                try {
                    owner.outer.roundWinner.animator.start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
