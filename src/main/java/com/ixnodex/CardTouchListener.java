package com.ixnodex;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.gift.PlayerSeat;

import java.util.Collections;
import java.util.HashMap;

/**
 * Touch handling for the player's hand. A quick second tap on the selected card, or an upward
 * drag, throws it. A sideways drag reorders the hand, and a tap selects or deselects a card.
 */
class CardTouchListener implements View.OnTouchListener {

    /**
     * Card touch parameters
     */
    private int touchStartX, touchStartY;
    private float touchOffsetX;
    private HashMap<String, Integer> touchIndexMap;
    private boolean touching, moved, cardDragged, cardSelected;


    /**
     * User gesture configuration
     */
    private int touchSlop;
    /**
     * dragThreshold is given for a 720-high layout and scaled by screenHeight / 720. On a
     * 1080-high screen it is 135 * 1080 / 720 = 202 px.
     */
    private final int dragThreshold = 135, swipeThreshold = 100;
    private long lastTouchTime;
    /**
     * Used as the double-tap window: a second DOWN on the selected card within 750 ms throws it.
     */
    private final int longPressMillis = 750;


    /**
     * Primary interface callback for view interaction
     */
    private utils.IntCallback swipeListener;

    /**
     * Primary reference to parent screen object
     */
    final PlayScreen screen;

    /**
     * Create a card view listener
     */
    CardTouchListener(PlayScreen playScreen) {
        screen = playScreen;
        touching = false;
        touchOffsetX = 0;
        moved = false;
        touchStartY = 0;
        touchStartX = 0;
        cardDragged = false;
        cardSelected = false;
        // Starting at construction time means a tap within 750 ms of creation is also checked as a
        // double tap.
        lastTouchTime = SystemClock.elapsedRealtime();
    }

    /**
     * Check the specified index is valid during reordering
     *
     * @param checkedIndex The index to validate for inclusion in the current group
     * @param fixedIndex The index which is fixed and should not exceed the current range
     * @param movingIndex The index which is shifting due to the card move
     * @return true if the card index is valid to be included in the group, false otherwise
     */
    private boolean isInRange(int checkedIndex, int fixedIndex, int movingIndex) {
        // Example: moving the card at tch = 5 to cur = 2 maps index 5 to 6. The loop stops once
        // the mapped index reaches userCards.size().
        int adjustedIndex = shiftIndexForMove(checkedIndex, fixedIndex, movingIndex);
        return adjustedIndex < screen.userCards.size();
    }

    /**
     * Indicate if the specified card should be shifted in the user's hand
     *
     * @param cardIndex The current card index to be checked
     * @param touchedPosition The position of the card which has been touched
     * @param currentPosition The current card position being investigated
     * @return true when the given card should be moved in the user's hand, false otherwise
     */
    private boolean shouldShiftCard(int cardIndex, int touchedPosition, int currentPosition) {
        // Used as the first loop's condition from i = 0. It walks through cur when dragging right
        // and up to cur - 1 when dragging left. With no move, it walks up to cur - 1, or the whole
        // hand when the card is last.
        if (currentPosition > touchedPosition)
            return (cardIndex <= currentPosition);
        else if (currentPosition < touchedPosition)
            return (cardIndex < currentPosition);
        else
            return ((cardIndex < screen.userCards.size()) && (currentPosition == touchedPosition) && ((currentPosition == screen.userCards.size() - 1) || ((cardIndex + 1) <= currentPosition)));
    }

    @Override
    public boolean onTouch(View card, MotionEvent event)
    {
        utils.Logger.log("<<<<< check is touch :" + screen.touchEnabled);
        if (!screen.touchEnabled)
            return false;

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                try {
                    utils.Logger.log("<<<<< card touch down");

                    if (!screen.cardsEnabled) {
                        return false;
                    }

                    utils.Logger.log("<<<<< card touch down 11");

                    // PlayScreen receives a thrown card's index through onValue. The target is
                    // cleared on ACTION_UP, so no throw can fire before the next DOWN.
                    swipeListener = screen;

                    // Only a single first pointer can start a gesture.
                    if (event.getPointerCount() > 1 || event.getActionIndex() > 0)
                        return false;

                    // A running gesture or a thrown card blocks a new gesture until
                    // resetTouchState.
                    if (touching || screen.cardThrown)
                        return false;

                    utils.Logger.log("<<<<< card touch down 22");

                    // A fresh map per gesture. If no card index is found, the unboxing below
                    // throws, and the catch ends the DOWN handling with the event still consumed.
                    touchIndexMap = new HashMap<>();
                    trackTouch(event, card);

                    int tch = touchIndexMap.get("TOUCHED_CARD_INDEX");
                    // An index at or beyond the dealt hand size is ignored.
                    if (tch < screen.userCards.size()) {

                        // A second tap on the selected card within the interval throws it
                        if (SystemClock.elapsedRealtime() - lastTouchTime < longPressMillis) {
                            if (screen.selectedCard.equals(screen.getCardName(screen.userCards.get(tch)))) {
                                if (screen.canDiscard) {
                                    // touching is set so the following ACTION_UP passes its guard
                                    // and reaches resetTouchState.
                                    screen.cardThrown = true;
                                    touching = true;
                                    for (int i = 0; i < screen.cardViews.length; i++)
                                    {
                                        screen.cardViews[i].setOnTouchListener(screen.cardTouchListener);
                                    }
                                    swipeListener.onResult(tch);
                                    return false;
                                }
                            }
                        }

                        utils.Logger.log("<<<<< card touch down 44");

                        /**
                         * Handle single touch card selection and gesture detection
                         */
                        lastTouchTime = SystemClock.elapsedRealtime();
                        screen.touchedCards.clear();
                        // 16 px of a 1280-wide layout, e.g. 1920 * 16 / 1280 = 24 px on a
                        // 1920-wide screen.
                        touchSlop = (screen.settings.screenWidth * 16 / 1280);
                        touching = true;

                        /**
                         * Save start card location
                         */
                        touchStartY = (int) event.getRawY();
                        touchStartX = (int) event.getRawX();

                        // Touching an unselected card selects it. Touching the selected card sets
                        // cardSelected instead, so releasing it clears the selection.
                        if (!screen.selectedCard.equals(screen.getCardName(screen.userCards.get(tch)))) {
                            utils.Logger.log("<<<<< get on card touch...");
                            utils.Logger.log("<<<<< reDrawUserCards method call 11");
                            screen.reDrawUserCards(screen.getCardName(screen.userCards.get(tch)), false, 0);
                        }
                        else
                            cardSelected = true;

                        /**
                         * Stop touch listeners being fired for unused views
                         */
                        for (int i = 0; i < screen.userCards.size(); i++) {
                            // Other cards lose their listener so that only this card receives the
                            // gesture. resetTouchState restores the listeners.
                            if (i != tch)
                                screen.cardViews[i].setOnTouchListener(null);
                        }

                        /**
                         * Set the initial value for card raising/possible swiping
                         */
                        screen.touchedCards.add(screen.cardViews[tch]);
                    }

                } catch (Exception pde) {
                    pde.printStackTrace();
                }
                utils.Logger.log("<<<<< card touch down ");
                break;

            case MotionEvent.ACTION_MOVE: {
                try {
                    utils.Logger.log("<<<<< card touch move");

                    if (!touching || screen.cardThrown)
                        return false;

                    if (!screen.cardsEnabled)
                        return false;

                    /**
                     * Save current touch details and find shifting indices
                     */
                    trackTouch(event, card);
                    // Until the finger is over a slot, there is no current position and the card
                    // counts as unmoved.
                    final int tch = touchIndexMap.get("TOUCHED_CARD_INDEX");
                    int cur = tch;
                    if (touchIndexMap.containsKey("CURRENT_POSITION_INDEX"))
                        cur = touchIndexMap.get("CURRENT_POSITION_INDEX");

                    /**
                     * An upward drag past the threshold throws the card
                     */
                    if (touchStartY - event.getRawY() > (screen.settings.screenHeight * (dragThreshold) / 720)
                            && swipeListener != null && screen.canDiscard) {
                        // The finger rose past the scaled dragThreshold while discarding is
                        // allowed. cardThrown then rejects further moves and makes ACTION_UP only
                        // reset.
                        swipeListener.onResult(tch);
                        screen.cardThrown = true;
                        return true;
                    }

                    /**
                     * No reordering while the cards are locked
                     */
                    if (screen.settings.cardsLocked)
                        return false;

                    /**
                     * Remember that the card left its original position
                     */
                    if (cur != tch)
                        moved = true;

                    /**
                     * Shift cards before updating selected card position map
                     */
                    for (int i = 0, pos = 0; shouldShiftCard(i, tch, cur); i++) {
                        // pos counts only the other cards, so the cards before the gap are packed
                        // into slots 0, 1, 2 and so on, without the touched card.
                        if (i != tch) {
                            // Margins are given for a 720-high layout and scaled by screenWidth *
                            // 720 / 1280. With width 1920 and margin 20 this is 1920 * 720 / 1280
                            // * 20 / 720 = 30 px.
                            int marginBottom = screen.settings.screenWidth * 720 / 1280 * screen.cardBottomMargins[screen.cardLayoutIndex][pos] / 720;
                            FrameLayout.LayoutParams cparams = (FrameLayout.LayoutParams) screen.cardViews[i].getLayoutParams();
                            cparams.bottomMargin = marginBottom;
                            screen.cardViews[i].setLayoutParams(cparams);
                            utils.Logger.log("<<<<< reDrawUserCards method call 1515");
                            animateCardTo(cparams, screen.cardViews[i], screen.cardPositions[pos], false, false);
                            screen.cardViews[i].setRotation(screen.cardRotations[screen.cardLayoutIndex][pos]);
                            screen.cardViews[i].bringToFront();
                            pos++;
                        }
                    }

                    /**
                     * Apply the bottom margin to the currently selected card
                     */
                    int marginBottom = screen.settings.screenWidth * 720 / 1280 * screen.cardBottomMargins[screen.cardLayoutIndex][cur] / 720;
                    FrameLayout.LayoutParams vparams = (FrameLayout.LayoutParams) card.getLayoutParams();

                    /**
                     * Update position if the threshold has been met
                     */
                    if (event.getRawX() >= touchStartX + touchSlop || event.getRawX() <= touchStartX - touchSlop || cardDragged) {
                        /**
                         * Update layout to indicate dragging of card
                         */
                        cardDragged = true;
                        cardSelected = true;

                        // touchOffsetX keeps the finger on the same point of the card as at DOWN.
                        // Once past the slop, the card stays dragged for the rest of the gesture.
                        // At either end it is clamped to the outermost slot.
                        int leftMargin = (int) event.getRawX() - screen.cardsOffsetX - (int) touchOffsetX;

                        /**
                         * Stop the card from being dropped in the outermost boundaries
                         */
                        if(cur == 0 && leftMargin <= screen.cardPositions[0])
                            leftMargin = screen.cardPositions[0];
                        else if(cur == screen.userCards.size() - 1 && leftMargin >= screen.cardPositions[screen.userCards.size() -1 ])
                            leftMargin = screen.cardPositions[screen.userCards.size() - 1];

                        vparams.leftMargin = leftMargin;
                    }

                    /**
                     * Give the dragged card the height and rotation of its current slot
                     */
                    vparams.bottomMargin = marginBottom;
                    card.setLayoutParams(vparams);
                    card.setRotation(screen.cardRotations[screen.cardLayoutIndex][cur]);
                    card.bringToFront();

                    /**
                     * Shift other cards where required
                     */
                    for (int i = adjustTargetIndex(tch, cur); isInRange(i, tch, cur); i++) {
                        // With the first loop, this leaves slot cur empty. Dragging right, later
                        // cards keep their slots. Dragging left, cards cur to tch - 1 move one
                        // slot right, e.g. tch = 5 and cur = 2 puts cards 2, 3 and 4 in slots 3, 4
                        // and 5.
                        if (i != tch) {
                            marginBottom = screen.settings.screenWidth * 720 / 1280 * screen.cardBottomMargins[screen.cardLayoutIndex][shiftIndexForMove(i, tch, cur)] / 720;
                            vparams = (FrameLayout.LayoutParams) screen.cardViews[i].getLayoutParams();
                            vparams.bottomMargin = marginBottom;
                            utils.Logger.log("<<<<< reDrawUserCards method call 1717");
                            animateCardTo(vparams, screen.cardViews[i], screen.cardPositions[shiftIndexForMove(i, tch, cur)], false, false);
                            screen.cardViews[i].setLayoutParams(vparams);
                            screen.cardViews[i].setRotation(screen.cardRotations[screen.cardLayoutIndex][shiftIndexForMove(i, tch, cur)]);
                            screen.cardViews[i].bringToFront();
                        }
                    }

                    /**
                     * Resize the cards while one is dragged
                     */
                    if (cardDragged) {
                        for (int i = 0; i < screen.userCards.size(); i++) {
                            // The two cards beside the gap grow to 110% and the dragged card stays
                            // at 120%. Every other card returns to normal size.
                            vparams = (FrameLayout.LayoutParams) screen.cardViews[i].getLayoutParams();
                            /**
                             * Enlarge the cards beside the drop position
                             */
                            if (i == (cur == tch ? cur + 1 : cur)
                                    || i == (cur > tch ? cur + 1 : cur - 1)) {
                                vparams.width = (int) (screen.cardWidth * 1.1f);
                                vparams.height = (int) (screen.cardHeight * 1.1f);
                            } else {
                                /**
                                 * Reset standard card sizing
                                 */
                                if (i == tch) {
                                    /**
                                     * Prevent the touched card from reducing in size
                                     */
                                    vparams.width = (int) (screen.cardWidth * 1.2f);
                                    vparams.height = (int) (screen.cardHeight * 1.2f);
                                } else {
                                    vparams.width = screen.cardWidth;
                                    vparams.height = screen.cardHeight;
                                }
                            }
                            screen.cardViews[i].setLayoutParams(vparams);
                        }
                    }

                    // The overlay is redrawn and raised so it stays above the cards just brought
                    // to front.
                    screen.cardOverlay.invalidate();
                    screen.cardOverlay.bringToFront();

                } catch (Exception ca) {
                    ca.printStackTrace();
                }
            }
            break;

            case MotionEvent.ACTION_UP:
                try {
                    utils.Logger.log("<<<<< card touch up");
                    swipeListener = null;

                    if (!touching)
                        return false;

                    int tch = 0;
                    if (touchIndexMap.size() > 0)
                        tch = touchIndexMap.get("TOUCHED_CARD_INDEX");

                    // Any release marks the hand as moved while moves are tracked, including taps
                    // and throws.
                    if(screen.trackCardMoves)
                        screen.cardsMoved = true;

                    /**
                     * A thrown card only resets the touch settings
                     */
                    if (screen.cardThrown) {
                        resetTouchState();
                        return true;
                    }

                    /**
                     * Move the card to its new position in the hand
                     */
                    int cur = tch;
                    try {
                        if (touchIndexMap.containsKey("CURRENT_POSITION_INDEX"))
                            cur = touchIndexMap.get("CURRENT_POSITION_INDEX");

                        // Swaps the card at tch with cur, then with each index one step nearer
                        // tch. This moves it to cur and shifts the cards between one step toward
                        // tch. Example: tch = 1 and cur = 3 turn A B C D into A C D B.
                        int steps = Math.abs((cur - tch));
                        for (int i = 0; i < steps; i++) {
                            int toTransfer = (tch < cur) ? cur - i : cur + i;
                            Collections.swap(screen.userCards, tch, toTransfer);
                        }
                    } catch (Exception source) {
                        // A failed reorder resets the gesture and still consumes the event.
                        source.printStackTrace();
                        resetTouchState();
                        return true;
                    }

                    try {
                        /**
                         * Clear the selection after a move
                         */
                        if (moved && cur != tch) {
                            screen.selectedCard = "";
                        } else {
                            /**
                             * Handle deselection of selected card
                             */
                            if (cardSelected)
                                screen.selectedCard = "";
                        }
                        // cardViews[tch] is still the dragged view, since only userCards was
                        // reordered. That view now animates to slot cur.
                        FrameLayout.LayoutParams vparams = (FrameLayout.LayoutParams) screen.cardViews[tch].getLayoutParams();

                        utils.Logger.log("<<<<< reDrawUserCards method call 1616");
                        screen.getCardName(screen.userCards.get(cur));
                        animateCardTo(vparams, screen.cardViews[tch], screen.cardPositions[cur] + 1, true, cardDragged);
                        // After a drag, the two cards beside the drop slot, which were enlarged
                        // during the move, get a resize animation.
                        if (cardDragged) {
                            for (int i = 0; i < screen.userCards.size(); i++) {
                                if (i == (cur == tch ? cur + 1 : cur) || i == (cur > tch ? cur + 1 : cur - 1))
                                    scaleCard((FrameLayout.LayoutParams) screen.cardViews[i].getLayoutParams(), screen.cardViews[i], 1.1f);
                            }
                        }
                    } catch (Exception vnfe) {
                        vnfe.printStackTrace();
                        resetTouchState();
                    }

                } catch (Exception c) {
                    c.printStackTrace();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                swipeListener = null;
                if (touching)
                    resetTouchState();
                break;
        }

        /**
         * Consume the event
         */
        return true;
    }

    /**
     * Reset base touch system state for next event
     */
    final void resetTouchState() {
        // Ends a gesture by clearing the per-gesture state and giving every card view its listener
        // back, undoing the detach done on DOWN.
        touching = false;
        moved = false;
        touchIndexMap = new HashMap<>();
        touchStartX = 0;
        touchStartY = 0;
        cardDragged = false;
        cardSelected = false;

        for (int i = 0; i < screen.cardViews.length; i++)
            screen.cardViews[i].setOnTouchListener(screen.cardTouchListener);
    }

    /**
     * Record the touched card index on touch down, otherwise the current position index.
     *
     * @return A map containing start position and end position
     */
    private HashMap<String, Integer> trackTouch(MotionEvent event, View v) {
        // Positions are taken relative to cardsOffsetX, the origin that cardPositions uses.
        float pos = event.getRawX();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            recordTouchedCard(pos - screen.cardsOffsetX, v);
            utils.Logger.log("_CARD_TOUCH : touchedCardPosition margin : " + touchIndexMap);
            // The finger's distance from the card's left edge. Example: a touch at 400 with
            // cardsOffsetX 100 and slot 250 gives 50.
            touchOffsetX = (event.getRawX() - (screen.cardsOffsetX + screen.cardPositions[touchIndexMap.get("TOUCHED_CARD_INDEX")]));
        } else {
            try {
                // A failed lookup during a move is only logged, and the previous current position
                // stays in the map.
                recordCurrentPosition(pos - screen.cardsOffsetX);
            } catch (Exception npe) {
                npe.printStackTrace();
            }
        }
        return touchIndexMap;
    }

    /**
     * Record the touched card in the local state variable
     *
     * @param rawX The x co-ordinate of the touch event relative to the cards
     * @param v    The card touched by the user
     */
    private void recordTouchedCard(float rawX, View v) {
        // The touched view's identity is tried first. The x position is used only when no view
        // matched.
        utils.Logger.log("_CARD_TOUCH : ivMyCard : " + screen.cardViews.length);
        /**
         * Find the touched view among the card views
         */
        for(int i = 0; i < screen.cardViews.length - 1; i++)
        {
            if(screen.cardViews[i] == v)
            {
                touchIndexMap.put("TOUCHED_CARD_INDEX", i);
                utils.Logger.log("_CARD_TOUCH : touchedCardPosition : " + i);
                utils.Logger.log("_CARD_TOUCH : touchedCardPosition from array : " + touchIndexMap.get("TOUCHED_CARD_INDEX"));
            }
        }

        if(!touchIndexMap.containsKey("TOUCHED_CARD_INDEX"))
        {
            for (int i = 0; i < screen.cardPositions.length - 1; i++) {
                // A touch strictly between slots i and i + 1 maps to i. Anything past the last
                // dealt card's slot maps to that card. A touch exactly on a slot edge, or left of
                // slot 0, records nothing.
                if (rawX > screen.cardPositions[i] && rawX < screen.cardPositions[i + 1]) {
                    touchIndexMap.put("TOUCHED_CARD_INDEX", i);
                } else {
                    if (rawX > (screen.cardPositions[screen.userCards.size() - 1])) {
                        touchIndexMap.put("TOUCHED_CARD_INDEX", screen.userCards.size() - 1);
                    }
                }
            }
        }
    }

    /**
     * Record the current card position in the touch local state.
     *
     * @param rawX The x co-ordinate of the touch event relative to the cards.
     */
    private void recordCurrentPosition(float rawX) {
        // Uses the same mapping as for the touched card. When nothing matches, the previous entry
        // stays, so the card keeps its last slot.
        for (int i = 0; i < screen.cardPositions.length - 1; i++) {
            if (rawX > screen.cardPositions[i] && rawX < screen.cardPositions[i + 1]) {
                touchIndexMap.put("CURRENT_POSITION_INDEX", i);
            } else {
                if (rawX > (screen.cardPositions[screen.userCards.size() - 1])) {
                    touchIndexMap.put("CURRENT_POSITION_INDEX", screen.userCards.size() - 1);
                }

            }

        }
    }

    /**
     * Slides a card's left margin to pointer over 100 ms. A card already there, or still
     * animating, is not animated. With reDraw set, the hand is then redrawn at once instead. The
     * offsets are the size difference back from 120%, e.g. -20 for a 100 px card.
     */
    private void animateCardTo(FrameLayout.LayoutParams paramas, final ImageView v, int pointer, boolean reDraw, boolean hasExtraWidth) {
        int oldPos = paramas.leftMargin;
        int newSize = pointer;
        int duration = 100;
        float widthIncrease = 1.2f, heightIncrease = 1.2f;

        float tableCardWidth = screen.cardWidth * widthIncrease;
        float tableCardHeight = screen.cardHeight * heightIncrease;

        float widthOffset = (screen.cardWidth - tableCardWidth);
        float heightOffset = (screen.cardHeight - tableCardHeight);

        Animation animation = null;

        if (oldPos != newSize && v.getAnimation() == null) {
            animation = new ImageResizeAnimation(this, paramas, oldPos, newSize, reDraw, hasExtraWidth, tableCardWidth, widthOffset, tableCardHeight, heightOffset, v);
            animation.setAnimationListener(new ToggleAnimationListener(this, reDraw));
            animation.setDuration(duration);
            v.startAnimation(animation);
        } else { // No animation needed, redraw directly when asked
            if (reDraw) {
                utils.Logger.log("<<<<< reDrawUserCards method call 33");
                screen.reDrawUserCards("", false, 0);
            }
        }
    }

    /**
     * Resizes a card by the given factor over 100 ms. A factor of 1.1 on a 100 px card gives width
     * 110 and offset -10.
     */
    private void scaleCard(FrameLayout.LayoutParams paramas, final ImageView v, float pointer) {
        float tableCardWidth = screen.cardWidth * pointer;
        float tableCardHeight = screen.cardHeight * pointer;

        float widthOffset = (screen.cardWidth - tableCardWidth);
        float heightOffset = (screen.cardHeight - tableCardHeight);

        int duration = 100;

        Animation animation = new ImageResizeAnimation2(this, paramas, tableCardWidth, widthOffset, tableCardHeight, heightOffset, v);
        animation.setDuration(duration);
        v.startAnimation(animation);
    }

    /**
     * Shift the index to allow for showing empty card space to support card insertion
     *
     * @param tch The index where the touched card is currently held
     * @param cur The current position of the card in the stack
     * @return The adjusted card index to show empty slot
     */
    private int adjustTargetIndex(int tch, int cur) {
        // Dragging right, the card at cur was already packed left, so reshuffling starts one index
        // further on.
        return cur > tch ? (cur + 1) : cur;
    }

    /**
     * Shift the index to make a slot available for the card to be inserted into the stack
     */
    private int shiftIndexForMove(int index, int tch, int cur) {
        // Dragging left, every card from cur up to the touched one moves one slot right to open
        // the gap. Otherwise an index maps to itself.
        return (cur < tch && index <= tch) ? index + 1 : index;
    }
}
