/*
 * Animation listener for a card dealt on the play screen. At start, it schedules a
 * PlayScreenPostRunnable 300 ms later on the play screen's static handler. At end, it paints the
 * card into a slot chosen from the user's card count, tags it, hides the spare card and redraws
 * the hand.
 */
package com.ixnodex;

import android.view.animation.Animation;

import utils.Logger;
import android.view.View;

class PlayScreenCardAnimationListener implements Animation.AnimationListener {
    final String cardName;
    private final int index;
    final PlayScreen screen;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    PlayScreenCardAnimationListener(PlayScreen playScreen, String card, int tagIndex) {
        screen = playScreen;
        cardName = card;
        index = tagIndex;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        try {
            if (PlayScreen.messageHandler != null) {
                // When no handler is set, nothing is scheduled.
                PlayScreen.messageHandler.postDelayed(new PlayScreenPostRunnable(this), 300);
            }
        } catch (Exception e) {
            // If scheduling throws, the spare card shows the plain card background instead.
            screen.spareCard.setBackgroundResource(R.drawable.card);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        try {
            // This local index is the hand size, while the field is read as this.index. With 5
            // user cards, cardViews[3] gets the card drawable and the tag cardTags[this.index].
            int index = screen.userCards.size();
            if (index > 0) {
                screen.cardViews[index - 2].setBackgroundResource(screen.getCardResource(cardName));
                screen.cardViews[index - 2].setTag(screen.cardTags[this.index]);
                if (screen.spareCard.getAnimation() != null) {
                    screen.spareCard.clearAnimation();
                }
                screen.spareCard.setVisibility(View.INVISIBLE);
                screen.spareCard.invalidate();
                Logger.log("<<<<< reDrawUserCards method call 99");
                screen.reDrawUserCards(cardName, true, 0);
                // redrawn is set only after a successful redraw; an exception above is printed and
                // leaves it unchanged.
                screen.redrawn = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
