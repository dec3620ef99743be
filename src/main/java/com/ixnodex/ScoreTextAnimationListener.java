/*
 * Listens to the score fly-in set, and only its end does anything.
 */
package com.ixnodex;

import android.view.animation.Animation;

class ScoreTextAnimationListener implements Animation.AnimationListener {
        final CardFlyAnimationRunnable owner;

        ScoreTextAnimationListener(CardFlyAnimationRunnable owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The finished set is detached from the view before the score text changes to
            // item.score.
            if (owner.owner.item.animatedView.getAnimation() != null) {
                owner.owner.item.animatedView.clearAnimation();
            }
            owner.owner.item.scoreText.setText(owner.owner.item.score + "");
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
