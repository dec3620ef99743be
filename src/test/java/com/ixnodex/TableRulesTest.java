/*
 * Each test works on a fresh PlayScreen built by openTable and sets its fields directly, with no
 * server involved. deal swaps in a hand and runs the touch setup, and touch hands MotionEvents
 * straight to cardTouchListener. The main looper's clock, which only idleFor moves, decides
 * whether two taps fall in one window. The timer task and the deal animation listener are run by
 * hand rather than scheduled, so every step happens at once and in test order.
 */
package com.ixnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.gift.PlayerSeat;
import utils.GameSettings;

/** The rules the table computes itself: deal count, sort orders, discard and reorder gestures, turn timer and its countdown. */
@RunWith(RobolectricTestRunner.class)
public class TableRulesTest {
    /**
     * A new activity for every test, built in openTable, so hands, flags and the discard pile
     * never carry over between tests.
     */
    PlayScreen screen;

    @Before
    public void openTable() {
        // The size and sort direction go on the GameSettings singleton before the activity is
        // built; the test that sets ascending to false relies on this reset to true before the
        // next test.
        GameSettings.getInstance().screenWidth = 1280;
        GameSettings.getInstance().screenHeight = 720;
        GameSettings.getInstance().ascending = true;
        // setup() takes the activity through onCreate, onStart and onResume, so its views and
        // cardTouchListener exist before any test touches them.
        screen = Robolectric.buildActivity(PlayScreen.class).setup().get();
    }

    /**
     * Replaces the whole hand, turns card input on, redraws it and runs
     * PlayScreenTouchInitRunnable directly, so the gesture tests can touch cardViews at
     * cardPositions for exactly these cards.
     */
    private void deal(String... codes) {
        screen.userCards = new ArrayList<>();
        for (String code : codes) screen.userCards.add(screen.cardOf(code));
        screen.cardsEnabled = true;
        screen.reDrawUserCards("", false, 0);
        new PlayScreenTouchInitRunnable(screen).run();
    }

    private List<String> hand() {
        List<String> names = new ArrayList<>();
        for (PlayerSeat card : screen.userCards) names.add(screen.getCardName(card));
        return names;
    }

    /**
     * Down time and event time are both now and metaState is 0; the event goes to the listener
     * itself, skipping view dispatch.
     */
    private void touch(View card, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        screen.cardTouchListener.onTouch(card, event);
    }

    @Test
    public void skippedDealLeavesTheStockAt51LessEveryHand() {
        // Expected stock is 51 less the number passed to the listener: 51 − 20 = 31 with two seats
        // held, then 51 − 30 = 21 after a third.
        screen.playerCount = 10;
        screen.gameOver = true;
        screen.cardHeld[0] = screen.cardHeld[1] = true;
        new CardDealAnimationListener(screen, 20).onAnimationEnd(null);
        assertEquals(31, screen.remainingCount);
        screen.cardHeld[2] = true;
        new CardDealAnimationListener(screen, 30).onAnimationEnd(null);
        assertEquals(21, screen.remainingCount);
    }

    @Test
    public void sortsByRankOrBySuitThenRankInTheChosenDirection() {
        deal("f-5", "l-13", "c-1", "k-5");
        // By rank ascending, 1, 5, 5, 13; the two fives keep f before k.
        assertEquals(Arrays.asList("c-1", "f-5", "k-5", "l-13"), names(screen.sortCards()));
        screen.isRankSort = false;
        // With isRankSort false the suits come out in the order l, k, c, f; each suit holds one
        // card here, so rank within a suit is not exercised.
        assertEquals(Arrays.asList("l-13", "k-5", "c-1", "f-5"), names(screen.getSortedCards()));
        screen.settings.ascending = false;
        // ascending false reverses the suit order to f, c, k, l.
        assertEquals(Arrays.asList("f-5", "c-1", "k-5", "l-13"), names(screen.sortHand(screen.userCards)));
    }

    private List<String> names(List<PlayerSeat> cards) {
        List<String> names = new ArrayList<>();
        for (PlayerSeat card : cards) names.add(screen.getCardName(card));
        return names;
    }

    /** Tap, let the card settle (100 ms), tap again inside the 750 ms window. */
    private void doubleTap(View card, float x, float y) {
        touch(card, MotionEvent.ACTION_DOWN, x, y);
        touch(card, MotionEvent.ACTION_UP, x, y);
        // 300 ms of looper time passes the 100 ms settle but stays inside the 750 ms window; the
        // second down is left without its up so callers choose what follows.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        touch(card, MotionEvent.ACTION_DOWN, x, y);
    }

    @Test
    public void secondTapThrowsTheRaisedCardOnlyWhenDiscardIsAllowed() {
        deal("l-1", "l-2", "l-3", "l-4");
        View card = screen.cardViews[1];
        float x = screen.cardPositions[1] + 5, y = 600;
        doubleTap(card, x, y);
        // canDiscard is still false, so the second tap must leave all four cards.
        touch(card, MotionEvent.ACTION_UP, x, y);
        assertEquals(4, screen.userCards.size());

        screen.canDiscard = true;
        // A full second puts the earlier taps outside the 750 ms window, so the next double tap
        // starts fresh.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        doubleTap(card, x, y);
        // The throw happens on the second down, with no up event sent.
        assertEquals(Arrays.asList("l-1", "l-3", "l-4"), hand());
        assertEquals("l-2", screen.getCardName(screen.discardPile.get(0)));
    }

    @Test
    public void upwardSwipeThrowsOncePastTheThreshold() {
        deal("l-1", "l-2", "l-3", "l-4");
        screen.canDiscard = true;
        View card = screen.cardViews[0];
        float x = screen.cardPositions[0] + 5, y = 600;
        touch(card, MotionEvent.ACTION_DOWN, x, y);
        // A 100-pixel rise is not yet past the threshold; 140 is, so the threshold lies between
        // them, and the throw needs no up event.
        touch(card, MotionEvent.ACTION_MOVE, x, y - 100);
        assertEquals(4, screen.userCards.size());
        touch(card, MotionEvent.ACTION_MOVE, x, y - 140);
        assertEquals(Arrays.asList("l-2", "l-3", "l-4"), hand());
    }

    @Test
    public void sidewaysDragMovesTheCardToTheSlotItIsDroppedOn() {
        deal("l-1", "l-2", "l-3", "l-4");
        View card = screen.cardViews[1];
        float y = 600;
        touch(card, MotionEvent.ACTION_DOWN, screen.cardPositions[1] + 5, y);
        touch(card, MotionEvent.ACTION_MOVE, screen.cardPositions[3] + 5, y);
        touch(card, MotionEvent.ACTION_UP, screen.cardPositions[3] + 5, y);
        // The card from slot 1 ends in slot 3 and the cards after it shift left; the move only
        // applies on the up.
        assertEquals(Arrays.asList("l-1", "l-3", "l-4", "l-2"), hand());

    }

    @Test
    public void turnTimerWarnsOnceBelow15SecondsAndEndsTheTurnAt1() {
        PlayScreenTurnTimerTask tick = new PlayScreenTurnTimerTask(screen);
        screen.turnSeconds = 16;
        screen.remainingTime = 16000;
        // Clears the flag so the warning can be sent in this test.
        screen.warningSent = false;
        // Ten ticks take one second off here (16 s to "00:15"); 93 matches 15 of 16 seconds, 93.75
        // % cut to a whole number.
        for (int i = 0; i < 10; i++) tick.run();
        assertFalse(PlayScreen.messageHandler.hasMessages(1097));
        assertEquals("00:15", screen.timerText.getText().toString());
        assertEquals(93, screen.progressBar1.getProgress());
        for (int i = 0; i < 10; i++) tick.run();
        // After 20 ticks, 14 s remain and message 1097 sits on the static handler's queue, since
        // the looper is never idled; removing it lets the next check prove it is not sent again.
        assertTrue(PlayScreen.messageHandler.hasMessages(1097));
        PlayScreen.messageHandler.removeMessages(1097);
        for (int i = 0; i < 110; i++) tick.run();
        // 130 ticks in all: 16 − 13 = 3 seconds left, and 8584 is not sent yet.
        assertEquals(3, screen.turnSeconds);
        assertFalse(PlayScreen.messageHandler.hasMessages(1097));
        assertFalse(PlayScreen.messageHandler.hasMessages(8584));
        for (int i = 0; i < 20; i++) tick.run();
        // 150 ticks leave 1 second, and 8584 is posted.
        assertTrue(PlayScreen.messageHandler.hasMessages(8584));
    }
}
