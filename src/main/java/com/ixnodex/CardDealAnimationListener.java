/*
 * Drives a chained card-dealing animation on the game screen, one card per run of the moving
 * cardView. Each start plays the card sound on the player's turn, sets the card face and posts
 * PlayScreenRunnable3 halfway through the move. Each end lowers remainingCount, advances
 * cardIndex, shows the next slot in cardViews and restarts cardView with the next held seat's
 * animation. The chain stops when cardIndex reaches targetCount, when no held seat has an
 * animation ready, or when gameOver is set, in which case the stock count is recomputed and the
 * hand is sorted and redrawn. All counters are shared PlayScreen fields, and cardIndex goes back
 * to 0 whenever the deal finishes.
 */
package com.ixnodex;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;

class CardDealAnimationListener implements Animation.AnimationListener {
    final PlayScreen screen;
    /**
     * Number of card moves in this deal; once cardIndex reaches it the deal is marked done instead
     * of starting another move.
     */
    final int targetCount;

    CardDealAnimationListener(PlayScreen screen, int i) {
        this.screen = screen;
        this.targetCount = i;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The sound plays only on the player's own turn, but the card face and the delayed
        // runnable are set up on every start.
        if (screen.isPlayerTurn()) {
            screen.soundPlayer.playCardSound();
        }

        screen.cardView.setBackgroundResource(R.drawable.card);

        Handler handler = PlayScreen.messageHandler;
        if (handler != null) {
            // Runs halfway through the move, e.g. an animDuration of 400 fires it after 200 ms; it
            // is skipped when no handler exists.
            handler.postDelayed(new PlayScreenRunnable3(this), screen.animDuration / 2);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            // Cleared first so the view holds no finished animation before the counters move and a
            // new animation is started.
            if (screen.cardView.getAnimation() != null) {
                screen.cardView.clearAnimation();
            }

            // Every finished card takes one from the displayed stock count and counts one more
            // dealt card.
            screen.remainingCount -= 1;
            screen.countText.setText("" + screen.remainingCount);
            screen.cardIndex += 1;

            if (!screen.gameOver) {
                // With targetCount 5, the fifth end sees cardIndex 5 and closes the deal rather
                // than starting a sixth move.
                if (screen.cardIndex >= this.targetCount) {
                    screen.dealDone = true;
                    screen.roundComplete = true;

                    if (screen.cardView.getAnimation() != null) {
                        screen.cardView.clearAnimation();
                    }

                    screen.cardSlot.setVisibility(View.INVISIBLE);
                    screen.cardView.setVisibility(View.GONE);
                    screen.cardIndex = 0;
                    // The hand is replaced by a sorted copy once all cards are out.
                    screen.userCards = new ArrayList<>(screen.sortHand(screen.userCards));
                    screen.countText.setText("" + screen.remainingCount);
                    // Overlays of seats that hold no card are hidden; held seats keep theirs.
                    if (!screen.cardHeld[screen.seatThree]) {
                        screen.overlayThree.setVisibility(View.INVISIBLE);
                    }

                    if (!screen.cardHeld[screen.seatTwo]) {
                        screen.overlayTwo.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Screen positions of the moving card and of the current slot are written into
                    // the screen's cardLocation and slotLocation arrays.
                    screen.cardView.getLocationOnScreen(screen.cardLocation);
                    screen.cardViews[screen.cardPos].getLocationOnScreen(screen.slotLocation);

                    try {
                        if (screen.cardViews[screen.cardPos].getAnimation() != null) {
                            screen.cardViews[screen.cardPos].clearAnimation();
                        }

                        // The slot takes its rotation from the cardRotations row for the current
                        // cardLayoutIndex, then is shown and raised above its siblings.
                        screen.cardViews[screen.cardPos].setRotation(screen.cardRotations[screen.cardLayoutIndex][screen.cardPos]);
                        screen.cardViews[screen.cardPos].setVisibility(View.VISIBLE);
                        screen.cardViews[screen.cardPos].bringToFront();

                        if (screen.cardView.getAnimation() != null) {
                            screen.cardView.clearAnimation();
                        }

                        // The animation for seat seatTwo is chosen before seat seatThree. If
                        // neither is held with an animation ready, the chain ends here and the
                        // moving card is hidden.
                        if (screen.cardHeld[screen.seatTwo] && screen.dealAnimTwo != null) {
                            screen.cardView.startAnimation(screen.dealAnimTwo);
                        } else if (screen.cardHeld[screen.seatThree] && screen.dealAnimThree != null) {
                            screen.cardView.startAnimation(screen.dealAnimThree);
                        } else {
                            if (screen.cardView.getAnimation() != null) {
                                screen.cardView.clearAnimation();
                            }

                            screen.overlayTwo.setVisibility(View.INVISIBLE);
                            screen.overlayThree.setVisibility(View.INVISIBLE);
                            screen.cardView.setVisibility(View.GONE);
                        }

                        // cardPos stops at playerCount - 1, so with 4 players it climbs 0, 1, 2, 3
                        // and any later card reuses slot 3.
                        if (screen.cardPos < screen.playerCount - 1) {
                            screen.cardPos += 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Game over skips the remaining moves and jumps straight to the final state.
                screen.cardIndex = 0;
                int heldCount = 0;
                for (boolean isHeld : screen.cardHeld) {
                    if (isHeld) {
                        heldCount++;
                    }
                }

                // cards left in the stock once every seat has been dealt
                if (heldCount == 2) {
                    // E.g. 4 players with two held seats gives 51 - 8 = 43, and three held seats
                    // give 51 - 12 = 39; any other held count keeps the decremented value.
                    screen.remainingCount = 51 - screen.playerCount * 2;
                } else if (heldCount == 3) {
                    screen.remainingCount = 51 - screen.playerCount * 3;
                }

                screen.countText.setText("" + screen.remainingCount);

                if (screen.cardView.getAnimation() != null) {
                    screen.cardView.clearAnimation();
                }

                screen.cardView.setVisibility(View.GONE);
                screen.userCards = new ArrayList<>(screen.sortHand(screen.userCards));
                screen.dealDone = true;
                // Unlike the normal finish, this path marks the deal done and redraws the hand at
                // once.
                screen.reDrawUserCards("", false, 0);
            }
        } catch (Exception e) {
            // Any exception inside the chain is printed and no further move is started.
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
