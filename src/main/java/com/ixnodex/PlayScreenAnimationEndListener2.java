/*
 * Finishes the discard animation on the play screen. It clears the animation and hides the moving
 * card, keeping its layout space. It then shows the discard-top image with the resource for this
 * listener's key and tags it with the card name of the pile's last entry, then redraws the board.
 */
package com.ixnodex;

import android.view.View;
import android.view.animation.Animation;

import app.gift.PlayerSeat;

import java.util.Arrays;

class PlayScreenAnimationEndListener2 implements Animation.AnimationListener {
    final PlayScreen screen;

    final String key;

    PlayScreenAnimationEndListener2(PlayScreen playScreen, String cardKey) {
        this.screen = playScreen;
        this.key = cardKey;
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
        this.screen.discardAnimCard.setVisibility(View.INVISIBLE);
        try {
            // The top index is recomputed from the pile size, so an empty pile gives -1 and the
            // image is left unchanged.
            this.screen.discardTopIndex = this.screen.discardPile.size() - 1;
            if (this.screen.discardTopIndex >= 0) {
                String cardName = this.screen.getCardName(this.screen.discardPile.get(this.screen.discardTopIndex));
                // If the top card's name is not in cardNames, indexOf returns -1 and the tag
                // lookup throws; the catch absorbs it after the image and visibility are already
                // set.
                int indexOf = Arrays.asList(this.screen.cardNames).indexOf(cardName);
                this.screen.discardTopImage.setVisibility(View.VISIBLE);
                // The image comes from key while the tag comes from the pile's top card, so the
                // two agree only when key names that same card.
                this.screen.discardTopImage.setImageResource(this.screen.getCardResource(this.key));
                this.screen.discardTopImage.setTag(this.screen.cardNames[indexOf]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Invalidation runs after the try block, so the board is redrawn even when updating the
        // image failed.
        this.screen.gameBoard.invalidate();
    }
}
