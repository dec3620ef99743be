/*
 * Completes a discard animation on the play screen. It clears the animating card, hides the whole
 * animation layout as GONE and then puts the pile's top card into the discard-top image, using
 * this listener's key for the drawable and the pile top's name for the tag. Failures are logged
 * before the stack trace, and the board is redrawn in every case.
 */
package com.ixnodex;

import android.view.View;
import android.view.animation.Animation;

import app.gift.PlayerSeat;

import java.util.Arrays;

import utils.Logger;

class PlayScreenAnimationEndLogListener implements Animation.AnimationListener {
    final PlayScreen screen;

    final String key;

    PlayScreenAnimationEndLogListener(PlayScreen playScreen, String key) {
        this.screen = playScreen;
        this.key = key;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.screen.discardAnimCard.getAnimation() != null) {
            this.screen.discardAnimCard.clearAnimation();
        }
        // Hiding the layout as GONE also removes its space, which is unlike hiding only the card.
        this.screen.discardAnimLayout.setVisibility(View.GONE);
        try {
            // With an empty pile the index becomes -1, and the image and tag stay as they were.
            this.screen.discardTopIndex = this.screen.discardPile.size() - 1;
            if (this.screen.discardTopIndex >= 0) {
                String cardName = this.screen.getCardName(this.screen.discardPile.get(this.screen.discardTopIndex));
                // A name missing from cardNames yields -1, so the tag access throws and is caught
                // here, after the new image is already shown.
                int indexOf = Arrays.asList(this.screen.cardNames).indexOf(cardName);
                this.screen.discardTopImage.setVisibility(View.VISIBLE);
                this.screen.discardTopImage.setImageResource(this.screen.getCardResource(this.key));
                this.screen.discardTopImage.setTag(this.screen.cardNames[indexOf]);
            }
        } catch (Exception e) {
            Logger.log("Exception Thrown....");
            e.printStackTrace();
        }
        // This runs outside the try, so the redraw happens whether or not an exception was caught.
        this.screen.gameBoard.invalidate();
    }
}
