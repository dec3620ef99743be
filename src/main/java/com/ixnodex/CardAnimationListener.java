package com.ixnodex;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import utils.RequestSender;

/**
 * Listener for the deal animation. index is the number of dealt cards after which the deal counts
 * as finished.
 */
class CardAnimationListener implements Animation.AnimationListener {
    final PlayScreen screen;
    final int index;
    CardAnimationListener(PlayScreen screen, int i) {
        this.screen = screen;
        index = i;
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onAnimationEnd(Animation arg0) {
        if (screen.dealCardView.getAnimation() != null)
            screen.dealCardView.clearAnimation();
        // Every ended animation takes one card off the deck and counts it as dealt, even when
        // dealing was skipped.
        screen.deckCount--;
        screen.deckCountText.setText("" + screen.deckCount);
        screen.dealtCount++;
        if (!screen.dealSkipped) {
            // Using >= still ends the deal if the count overshoots index.
            if (screen.dealtCount >= index) {
                screen.dealFinished = true;
                screen.handReady = true;
                if (screen.dealCardView.getAnimation() != null)
                    screen.dealCardView.clearAnimation();
                screen.dealCardView.setVisibility(View.GONE);
                screen.deckView.setVisibility(View.INVISIBLE);
                if (!screen.seatActive[screen.leftSeat])
                    screen.leftHandView.setVisibility(View.INVISIBLE);
                if (!screen.seatActive[screen.rightSeat])
                    screen.rightHandView.setVisibility(View.INVISIBLE);
                screen.deckCountText.setText("" + screen.deckCount);
                // The counter is reset so the next deal starts from zero.
                screen.dealtCount = 0;
                screen.handCards = new ArrayList<>(screen.sortHand(screen.handCards));
                try {
                    JSONObject object = new JSONObject();
                    // The server gets the hand after it has been sorted.
                    object.put("cards", screen.getCard(false));
                    RequestSender.sendEvent(object, "SKGC");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (screen.leftHandView.getVisibility() != View.VISIBLE)
                    screen.leftHandView.setVisibility(View.VISIBLE);
                if (screen.dealCardView.getAnimation() != null)
                    screen.dealCardView.clearAnimation();
                // The player's animation runs if that seat is active, otherwise the right seat's.
                // If neither applies, the deal visuals are hidden but dealFinished stays false.
                if (screen.seatActive[screen.playerSeat] && screen.dealAnimations[screen.dealIndex] != null)
                    screen.dealCardView.startAnimation(screen.dealAnimations[screen.dealIndex]);
                else if (screen.seatActive[screen.rightSeat]
                        && screen.rightDealAnimation != null)
                    screen.dealCardView.startAnimation(screen.rightDealAnimation);
                else {
                    if (screen.dealCardView.getAnimation() != null)
                        screen.dealCardView.clearAnimation();
                    screen.dealCardView.setVisibility(View.GONE);
                    screen.rightHandView.setVisibility(View.INVISIBLE);
                    screen.leftHandView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // dealing skipped: derive the deck count from the number of active seats
            int counter = 0;
            for (boolean isGrouped : screen.seatActive){
                if (isGrouped)
                    counter++;
            }

            // Example: with 10 cards per player and two active seats, the deck shows 51 - 20 = 31.
            // Any other seat count keeps the decremented value.
            if (counter==2)
                screen.deckCount = 51 - (screen.cardsPerPlayer * 2);
            else if (counter==3)
               screen.deckCount = 51 - (screen.cardsPerPlayer * 3);
            screen.deckCountText.setText("" + screen.deckCount);
            screen.dealtCount = 0;
            if (screen.dealCardView.getAnimation() != null)
                screen.dealCardView.clearAnimation();
            screen.dealCardView.setVisibility(View.GONE);
            // On the skipped path the hand is sorted but no SKGC event is sent.
            screen.handCards = new ArrayList<>(screen.sortHand(screen.handCards));
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }
    @Override
    public void onAnimationStart(Animation arg0) {
        if (screen.isSoundEnabled()) {
            screen.soundPlayer.playDealSound();
        }
        screen.dealCardView.setBackgroundResource(R.drawable.card);

    }
}
