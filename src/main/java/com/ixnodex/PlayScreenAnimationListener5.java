/*
 * Handles the end of one chip's fly animation in the chip-collect effect, identified by its index.
 * Each chip hides when done, the chip in the last slot credits the collected amount, and index 5
 * starts the floating "+ amount" label.
 */
package com.ixnodex;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import utils.Logger;

class PlayScreenAnimationListener5 implements Animation.AnimationListener {

            final PlayScreen screen;
            final int index;

            PlayScreenAnimationListener5(PlayScreen screen, int index) {
                this.screen = screen;
                this.index = index;
            }

            public void onAnimationEnd(Animation animation) {
                // Hiding at the end keeps the chip from showing again at its start once the
                // animation stops.
                screen.chipViews[index].setVisibility(View.GONE);

                // Any animation still on the collect button is cleared as each chip lands.
                if (screen.collectButton.getAnimation() != null) {
                    screen.collectButton.clearAnimation();
                }

                // the last chip adds the collected amount to the balance
                if (index == screen.chipViews.length - 1) {
                    screen.settings.lastChips += screen.collectAmount;
                }

                // Index 5 is fixed, so the label only runs when the array has at least six chips.
                if (index == 5) {
                    screen.collectAmountText.setVisibility(View.INVISIBLE);
                    // Label text is "+ " plus the amount formatted by the settings helper.
                    screen.collectAmountText.setText("+ " + screen.settings.formatCount(screen.collectAmount));
                    // Moves the label down by 150 scaled units over 4000 ms; fillAfter false
                    // returns it to its start when done.
                    TranslateAnimation translateAnimation =
                            new TranslateAnimation(0.0F, 0.0F, 0.0F, screen.scaleY(150));
                    translateAnimation.setFillAfter(false);
                    translateAnimation.setDuration(4000);
                    screen.collectAmountText.startAnimation(translateAnimation);
                    // HideAnimationListener receives this listener and is attached to the label
                    // animation.
                    translateAnimation.setAnimationListener(new HideAnimationListener(this));
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
                Logger.log("Animation start => " + index);
            }
        }
