/*
 * Handles the end of each card-deal animation on the play screen. Each finished animation lowers
 * the deck counter and advances screen.cardIndex until it reaches the target given at
 * construction. While the game is not over, reaching the target ends the deal: the dealing views
 * are hidden, the index is reset, and the sorted hand is sent to the server. Before the target,
 * the next deal animation starts instead. When gameOver is set, the counter is recomputed from the
 * number of held seats and the card view is hidden. Each animation start plays the deal sound if
 * sound is enabled and sets the card background.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import utils.RequestSender;

class CardAnimationListener implements Animation.AnimationListener {
    final PlayScreen screen;
    /**
     * Number of finished animations after which the deal counts as done; compared with
     * screen.cardIndex, which this listener raises by one per animation.
     */
    final int index;
    CardAnimationListener(PlayScreen screen, int i) {
        this.screen = screen;
        index = i;
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onAnimationEnd(Animation arg0) {
        if (screen.cardView.getAnimation() != null)
            screen.cardView.clearAnimation();
        // Every finished animation takes one card off the shown count. The gameOver branch below
        // may overwrite this value.
        screen.remainingCount--;
        screen.countText.setText("" + screen.remainingCount);
        screen.cardIndex++;
        if (!screen.gameOver) {
            // With index 6, for example, the sixth finished animation moves cardIndex from 5 to 6
            // and takes this branch.
            if (screen.cardIndex >= index) {
                screen.dealDone = true;
                screen.roundComplete = true;
                if (screen.cardView.getAnimation() != null)
                    screen.cardView.clearAnimation();
                screen.cardView.setVisibility(View.GONE);
                screen.cardSlot.setVisibility(View.INVISIBLE);
                // Overlays stay visible for seats that still hold cards.
                if (!screen.cardHeld[screen.seatTwo])
                    screen.overlayTwo.setVisibility(View.INVISIBLE);
                if (!screen.cardHeld[screen.seatThree])
                    screen.overlayThree.setVisibility(View.INVISIBLE);
                screen.countText.setText("" + screen.remainingCount);
                // Reset so the next deal counts from zero again.
                screen.cardIndex = 0;
                // userCards becomes a new ArrayList holding the result of sortHand.
                screen.userCards = new ArrayList<>(screen.sortHand(screen.userCards));
                // A JSON failure is only printed; the flags and views above are already updated,
                // so the round stays marked complete even when nothing is sent.
                try {
                    JSONObject object = new JSONObject();
                    object.put("cards", screen.getHandJson(false));
                    RequestSender.send(object, "SKGC");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (screen.overlayTwo.getVisibility() != View.VISIBLE)
                    screen.overlayTwo.setVisibility(View.VISIBLE);
                if (screen.cardView.getAnimation() != null)
                    screen.cardView.clearAnimation();
                // The player's animation runs if that seat is active, otherwise the right seat's.
                // If neither applies, the deal visuals are hidden but dealDone stays false.
                if (screen.cardHeld[screen.mySeat] && screen.slotAnimations[screen.cardPos] != null)
                    screen.cardView.startAnimation(screen.slotAnimations[screen.cardPos]);
                else if (screen.cardHeld[screen.seatThree]
                        && screen.dealAnimThree != null)
                    screen.cardView.startAnimation(screen.dealAnimThree);
                else {
                    if (screen.cardView.getAnimation() != null)
                        screen.cardView.clearAnimation();
                    screen.cardView.setVisibility(View.GONE);
                    screen.overlayThree.setVisibility(View.INVISIBLE);
                    screen.overlayTwo.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // dealing skipped: derive the deck count from the number of active seats
            int counter = 0;
            for (boolean isGrouped : screen.cardHeld){
                if (isGrouped)
                    counter++;
            }

            // For example, with 4 players and 3 held seats the count is 51 - 12 = 39. With any
            // other number of held seats, the decremented value from above is kept.
            if (counter==2)
                screen.remainingCount = 51 - (screen.playerCount * 2);
            else if (counter==3)
               screen.remainingCount = 51 - (screen.playerCount * 3);
            screen.countText.setText("" + screen.remainingCount);
            screen.cardIndex = 0;
            if (screen.cardView.getAnimation() != null)
                screen.cardView.clearAnimation();
            screen.cardView.setVisibility(View.GONE);
            screen.userCards = new ArrayList<>(screen.sortHand(screen.userCards));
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
        screen.cardView.setBackgroundResource(R.drawable.card);

    }
}
