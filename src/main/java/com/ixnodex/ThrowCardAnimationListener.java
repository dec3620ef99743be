/*
 * When the throw animation ends, puts the thrown card on the discard pile's top image, redraws the
 * user's cards and posts THROW_DONE. The image and tag change before THROW_DONE is posted, so
 * whatever handles it sees the new top card.
 */
package com.ixnodex;

import android.view.animation.Animation;

import java.util.Arrays;

class ThrowCardAnimationListener implements Animation.AnimationListener {
        final PlayScreen screen;
        final String cardName;

        ThrowCardAnimationListener(PlayScreen screen, String cardName) {
            this.screen = screen;
            this.cardName = cardName;
        }

        @Override public void onAnimationStart(Animation animation) {}
        @Override public void onAnimationRepeat(Animation animation) {}

        @Override
        public void onAnimationEnd(Animation animation) {
            // cardName must be in cardNames. If it is not, indexOf gives -1 and the tag lookup
            // throws. A match, say at index 4, tags the view with cardNames[4].
            int index = Arrays.asList(screen.cardNames).indexOf(cardName);
            screen.discardTopImage.setImageResource(screen.getCardResource(cardName));
            screen.discardTopImage.setTag(screen.cardNames[index]);
            utils.Logger.log("ThrowCardOnDeckProcess called XXXX Bottom" + screen.discardPile.toString() + " " + screen.cardViews);
            utils.Logger.log("<<<<< reDrawUserCards method call 1010");
            screen.reDrawUserCards("", false, 1);
            screen.postMessage(PlayScreen.THROW_DONE);
        }
    }
