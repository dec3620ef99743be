/*
 * Robolectric tests drive the app against a StandInServer through the lobby's leaderboard, weekly
 * tournament, weekly winner, level-up and scratch-card win screens. Each test seeds `server.data`
 * or pushes messages, then reaches the lobby through the SocialJobsTest or StoreJobsTest helpers.
 * It then clicks through Driver and polls with `SocialJobsTest.await` until a screen or text
 * appears. Driver.current is the screen that clicks and lookups go to, so a test that leaves a
 * screen resets it to the lobby it saved before reopening from there.
 */
package com.ixnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import testsupport.Driver;
import testsupport.StandIn;
import utils.GameSettings;
import utils.PreferenceManager;
import utils.RequestType;

/** J50-J51: leaderboard, weekly tournament and winners, scratch-card win (J52, the level up, is in TableJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class RankingJobsTest {
    /**
     * Clicks a lobby button, once nothing else is starting, until its screen shows (the lobby
     * may open a second time after log-in); returns the lobby clicked.
     */
    static Activity open(int button, Class<? extends Activity> screen) throws Exception {
        // A one-slot array, because the lambda below can only assign to an element, not to a
        // local; it stays null if the screen is already shown on the first poll.
        Activity[] lobby = {null};
        SocialJobsTest.await(() -> {
            // Clicks only while the lobby is shown and no activity start is pending;
            // `peekNextStartedActivity` does not consume it, so a click whose screen is still
            // starting is not repeated on the next poll.
            if (Driver.on(Dashboard.class) && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) {
                // Refreshed on every click, so the lobby returned is the last one clicked, which
                // matters when log-in opens the lobby a second time.
                lobby[0] = Driver.current;
                Driver.click(button);
            }
            return Driver.on(screen);
        }, 30000);
        return lobby[0];
    }

    /** The leaderboard row of this player, if shown. */
    static View row(String name) {
        // Only the grid's attached child views are scanned, so a row scrolled out of the grid is
        // not found and the method returns null.
        GridView grid = Driver.current.findViewById(R.id.leaderboard_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.buddies_username)).getText().toString().equals(name)) return grid.getChildAt(i);
        }
        return null;
    }

    @Test
    public void leaderboardStoreProfileAndJoin() throws Exception {
        StandInServer server = StandIn.server();
        // Both tests that end at PlayScreen through "Join Now!" raise the new user's chips first.
        server.data.getJSONObject("newUser").put("Chips", 100000);
        SocialJobsTest.lobby(server);
        Activity lobby = open(R.id.btnLeaderboard, Leaderboard.class);
        SocialJobsTest.await(() -> row("Ann") != null && row("Bob") != null, 20000);
        Driver.click(R.id.leaderboard_store);
        SocialJobsTest.await(() -> Driver.on(Store.class), 20000);

        // Store was opened from the leaderboard, so Driver.current is pointed back at the saved
        // lobby for `open()` to find Dashboard again.
        Driver.current = lobby;
        open(R.id.btnLeaderboard, Leaderboard.class);
        Leaderboard board = (Leaderboard) Driver.current;
        SocialJobsTest.await(() -> board.adapter != null, 20000);
        // The adapter object is kept so that a different one shows that the friends tab has loaded
        // its own list, not just that the global rows are still present.
        Object global = board.adapter;
        Driver.click(R.id.leaderboard_friends);
        SocialJobsTest.await(() -> board.adapter != global && row("Ann") != null, 20000);
        row("Ann").findViewById(R.id.buddies_userimage).performClick();
        SocialJobsTest.await(() -> Driver.on(Activity_Profile.class), 20000);
        assertEquals("Ann", Driver.text(R.id.profile_name));

        Driver.current = lobby;
        open(R.id.btnLeaderboard, Leaderboard.class);
        SocialJobsTest.await(() -> row("Ann") != null, 20000);
        row("Ann").findViewById(R.id.buddies_sendbtn).performClick();
        SocialJobsTest.await(() -> SocialJobsTest.shows("Join Now!"), 10000);
        SocialJobsTest.dialogClick(R.id.dia_btn_1);
        // seated at Ann's table "500" beside her
        SocialJobsTest.await(() -> Driver.on(PlayScreen.class) && "500".equals(GameSettings.getInstance().tableId)
                && "Ann".equals(PlayScreen.instance.seatNameB.getText().toString()), 20000);
    }

    @Test
    public void weeklyTournamentAndOwnWin() throws Exception {
        StandInServer server = StandIn.server();
        JSONArray winners = server.data.getJSONObject("rankings").getJSONArray("users");
        // The weekly winners list holds the first ranked user twice around the second; "wc" 7000
        // is the amount later expected as "7,000" on the own-win screen and in lastChips.
        server.data.put("weeklywinner", new JSONObject().put("users", new JSONArray().put(winners.get(0)).put(winners.get(1)).put(winners.get(0))).put("wc", 7000));
        StoreJobsTest.enterLobby(server);
        SocialJobsTest.await(() -> Driver.on(Activity_WeeklywinnerNew.class), 10000);
        assertTrue(SocialJobsTest.shows("Ann") && SocialJobsTest.shows("Bob"));
        // Read before collecting, so the assertion below checks an exact gain of 7000.
        long before = GameSettings.getInstance().lastChips;
        Driver.click(R.id.btnClose);
        // Closing the winners list leads on to the own-win screen.
        SocialJobsTest.await(() -> Driver.on(Weekly_winner_ownuser.class), 5000);
        assertEquals("7,000", Driver.text(R.id.ww_amount));
        Driver.click(R.id.ww_collect);
        SocialJobsTest.await(() -> SocialJobsTest.shows("You have collected 7,000 chips."), 10000);
        assertEquals(before + 7000, GameSettings.getInstance().lastChips);
    }

    /** This week's and last week's standings; sharing last week's signs in first (guest). */
    @Test
    public void tournamentStandingsAndShare() throws Exception {
        StandInServer server = SocialJobsTest.lobby(StandIn.server());
        open(R.id.btnTournament, Activity_WeeklyTournament.class);
        // the three prizes of the lookup config
        assertTrue(Driver.texts().containsAll(java.util.Arrays.asList(" 50,000", " 25,000", " 10,000")));
        // the screen asks in onCreate but takes replies from onResume: a quick reply can miss it
        Driver.click(R.id.this_week1);
        SocialJobsTest.await(() -> SocialJobsTest.shows("Ann") && SocialJobsTest.shows("Bob"), 20000);
        // a shorter list leaves no name of the longer one behind
        server.data.getJSONObject("rankings").getJSONArray("users").remove(1);
        Driver.click(R.id.this_week1);
        SocialJobsTest.await(() -> SocialJobsTest.shows("Ann") && !SocialJobsTest.shows("Bob"), 10000);
        Driver.click(R.id.last_week1);
        // The joined texts are searched, so "150,000" may be part of a longer text on the
        // last-week list.
        SocialJobsTest.await(() -> Driver.texts().toString().contains("150,000"), 10000);
        Driver.click(R.id.facebook_share);
        // Sharing is taken as done once PreferenceManager.getOft() is non-empty.
        SocialJobsTest.await(() -> PreferenceManager.getOft().length() > 0, 10000);
        // The condition never holds, so this just lets 1 s pass for any toast to appear before the
        // check below.
        Driver.waitFor(() -> false, 1000);
        // Null means no toast was shown at all during the share.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void levelUpOnlyForANewLevel() throws Exception {
        StandInServer server = SocialJobsTest.lobby(StandIn.server());
        // the level the log-in reply gave (1) opens nothing; the next one opens the level-up screen
        server.push(RequestType.LEVEL_UPDATE, new JSONObject().put("data", new JSONObject().put("lvc", 1).put("bonus", 2500).put("pper", 50)));
        server.push(RequestType.PROMO_DATA, new JSONObject().put("data", new JSONObject()));
        // `waitFor` returns false when the screen did not open within 3 s.
        assertFalse(Driver.waitFor(() -> Driver.on(Activity_LevelUp.class), 3000));
        server.push(RequestType.LEVEL_UPDATE, new JSONObject().put("data", new JSONObject().put("lvc", 2).put("bonus", 2500).put("pper", 0)));
        server.push(RequestType.PROMO_DATA, new JSONObject().put("data", new JSONObject()));
        SocialJobsTest.await(() -> Driver.on(Activity_LevelUp.class), 10000);
    }

    /** Every scratch slot of the stand-in wins 300: the first card opens the win pop-up. */
    @Test
    public void scratchWinShareAndClose() throws Exception {
        // The single 300 entry is the win amount expected in the pop-up text below.
        MiniGamesJobsTest.scratchFirstCard(StandIn.server(), new JSONArray().put(300));
        SocialJobsTest.await(() -> Driver.on(Activity_Winner.class), 10000);
        // the scratch screen restarts under the pop-up (started just before it)
        Activity winner = Driver.current;
        assertTrue(SocialJobsTest.shows("You won 300 chips!"));
        // Clicks go to the saved pop-up, not to Driver.current, because of the restarted scratch
        // screen.
        winner.findViewById(R.id.winner_share).performClick();
        SocialJobsTest.await(() -> PreferenceManager.getOft().length() > 0, 10000);
        Driver.waitFor(() -> false, 1000);
        assertNull(ShadowToast.getTextOfLatestToast());
        winner.findViewById(R.id.winner_close).performClick();
        // Closing finishes the pop-up at once; no wait is needed before this check.
        assertTrue(winner.isFinishing());
    }
}
