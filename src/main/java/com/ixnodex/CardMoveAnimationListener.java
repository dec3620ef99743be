/*
 * Drives a second chained card animation on the game screen that, unlike the dealing chain,
 * reports the finished hand to the server. Each end of the moving cardView lowers remainingCount
 * and advances cardIndex. Below targetCount the view restarts with dealAnimThree or with the slot
 * animation for cardPos. At targetCount the deal is closed, the hand sorted and sent as JSON under
 * "cards" with the tag "SKGC" through RequestSender. When gameOver is set the chain stops, the
 * stock count is recomputed from the number of held seats and the hand is sorted without being
 * sent.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import utils.RequestSender;
import utils.Logger;

class CardMoveAnimationListener implements Animation.AnimationListener {
    final PlayScreen screen;
    /**
     * Number of moves in this chain; reaching it ends the chain and triggers the send.
     */
    final int targetCount;

    CardMoveAnimationListener(PlayScreen screen, int i) {
        this.screen = screen;
        this.targetCount = i;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Logger.log("<<<< start animation start 22");

        // The sound plays only on the player's turn; the card face is set on every start.
        if (this.screen.isPlayerTurn()) {
            this.screen.soundPlayer.playCardSound();
        }

        this.screen.cardView.setBackgroundResource(R.drawable.card);

    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onAnimationEnd(Animation animation) {
        if (this.screen.cardView.getAnimation() != null) {
            this.screen.cardView.clearAnimation();
        }

        // Each finished move lowers the shown stock count by one.
        this.screen.remainingCount -= 1;
        this.screen.countText.setText("" + this.screen.remainingCount);
        this.screen.cardIndex += 1;

        if (!this.screen.gameOver) {
            // E.g. with targetCount 3, ends one and two restart the card and end three closes the
            // chain.
            if (this.screen.cardIndex >= this.targetCount) {
                this.screen.dealDone = true;
                this.screen.roundComplete = true;

                if (this.screen.cardView.getAnimation() != null) {
                    this.screen.cardView.clearAnimation();
                }

                this.screen.cardView.setVisibility(View.GONE);
                this.screen.cardSlot.setVisibility(View.INVISIBLE);
                if (!this.screen.cardHeld[this.screen.seatThree]) {
                    this.screen.overlayThree.setVisibility(View.INVISIBLE);
                }

                if (!this.screen.cardHeld[this.screen.seatTwo]) {
                    this.screen.overlayTwo.setVisibility(View.INVISIBLE);
                }
                this.screen.countText.setText("" + this.screen.remainingCount);
                this.screen.cardIndex = 0;
                // The hand is sorted before the JSON payload is built.
                this.screen.userCards = new ArrayList<>(this.screen.sortHand(this.screen.userCards));

                try {
                    JSONObject skgc = new JSONObject();
                    skgc.put("cards", this.screen.getHandJson(false));
                    // A JSONException while building the payload is printed and nothing is sent.
                    RequestSender.send(skgc, "SKGC");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // overlayTwo is made visible on every continuing move, even when the chain then
                // ends below and hides it again.
                if (this.screen.overlayTwo.getVisibility() != View.VISIBLE) {
                    this.screen.overlayTwo.setVisibility(View.VISIBLE);
                }

                if (this.screen.cardView.getAnimation() != null) {
                    this.screen.cardView.clearAnimation();
                }

                // The seatThree animation is preferred. Otherwise the animation for the current
                // cardPos is used when mySeat is held. If neither applies, the chain ends and the
                // overlays are hidden.
                if (this.screen.cardHeld[this.screen.seatThree] && this.screen.dealAnimThree != null) {
                    this.screen.cardView.startAnimation(this.screen.dealAnimThree);
                } else if (this.screen.cardHeld[this.screen.mySeat] && this.screen.slotAnimations[this.screen.cardPos] != null) {
                    // cardPos is not advanced here, so each repeat replays the same slot
                    // animation.
                    this.screen.cardView.startAnimation(this.screen.slotAnimations[this.screen.cardPos]);
                } else {
                    if (this.screen.cardView.getAnimation() != null) {
                        this.screen.cardView.clearAnimation();
                    }

                    this.screen.cardView.setVisibility(View.GONE);
                    this.screen.overlayTwo.setVisibility(View.INVISIBLE);
                    this.screen.overlayThree.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Game over resets cardIndex and hides the card; no further move starts and nothing is
            // sent.
            this.screen.cardIndex = 0;
            if (this.screen.cardView.getAnimation() != null) {
                this.screen.cardView.clearAnimation();
            }

            this.screen.cardView.setVisibility(View.GONE);
            int heldCount = 0;
            for (boolean isHeld : this.screen.cardHeld) {
                if (isHeld) {
                    heldCount++;
                }
            }

            // cards left in the stock once every seat has been dealt
            if (heldCount == 2) {
                // With 3 players and two held seats this gives 51 - 6 = 45, and three held seats
                // give 51 - 9 = 42; any other count keeps the decremented value.
                this.screen.remainingCount = 51 - this.screen.playerCount * 2;
            } else if (heldCount == 3) {
                this.screen.remainingCount = 51 - this.screen.playerCount * 3;
            }

            this.screen.countText.setText("" + this.screen.remainingCount);
            this.screen.userCards = new ArrayList<>(this.screen.sortHand(this.screen.userCards));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
