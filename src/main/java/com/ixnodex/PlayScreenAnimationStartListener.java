/*
 * Drives a draw animation on the play screen. When the animation starts, the discard-top image is
 * reset to the pile's current top card, or to a transparent image if the pile is empty. When it
 * ends, the animating draw card is cleared and hidden while keeping its layout space.
 */
package com.ixnodex;

import android.view.View;
import android.view.animation.Animation;

import app.gift.PlayerSeat;

import java.util.Arrays;

class PlayScreenAnimationStartListener implements Animation.AnimationListener {
    final PlayScreen screen;

    PlayScreenAnimationStartListener(PlayScreen playScreen) {
        this.screen = playScreen;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The last pile element is the visible top card, and its name picks both the drawable and
        // the tag.
        if (this.screen.discardPile.size() > 0) {
            String cardName = this.screen.getCardName(this.screen.discardPile.get(this.screen.discardPile.size() - 1));
            int indexOf = Arrays.asList(this.screen.cardNames).indexOf(cardName);
            // A name absent from cardNames leaves the image and tag untouched rather than indexing
            // with -1.
            if (indexOf != -1) {
                this.screen.discardTopImage.setImageResource(this.screen.getCardResource(cardName));
                this.screen.discardTopImage.setTag(this.screen.cardNames[indexOf]);
            }
        }
        // An empty pile blanks the image with the platform's transparent color, but the old tag is
        // kept.
        if (this.screen.discardPile.size() <= 0) {
            this.screen.discardTopImage.setImageResource(android.R.color.transparent);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.screen.drawAnimCard.getAnimation() != null) {
            this.screen.drawAnimCard.clearAnimation();
        }
        this.screen.drawAnimCard.setVisibility(View.INVISIBLE);
    }
}
