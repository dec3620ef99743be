/*
 * Plays the table screen from a guest log-in against a StandIn server whose recorded request names
 * the checks read. Each test reaches the lobby through toLobby, and most go on through toTable,
 * which takes the first stake and waits for a dealt hand on the player's turn. table() reads the
 * static PlayScreen.instance, so it always refers to the latest table. The before-hook stops and
 * forgets screens an earlier test left behind. Some tests feed the screen directly, either by
 * posting numbered messages to its static handler or by pushing events from the server, and pause
 * moves the main looper's clock forward.
 */
package com.ixnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import testsupport.Driver;
import testsupport.StandIn;
import utils.GameSettings;
import utils.RequestType;

/** The table's jobs (J18-J27, J28a-f), each from Login against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TableJobsTest {
    /**
     * The current test's server. A test may set it and edit server.data before toLobby; otherwise
     * toLobby creates one.
     */
    StandInServer server;

    /** Screens of an earlier test in this JVM were never destroyed: forget their static handlers. */
    @org.junit.Before
    public void forgetEarlierScreens() {
        if (PlayScreen.instance != null) PlayScreen.instance.stopGame();   // its turn timer would act in this test
        // The handlers are static, so clearing them keeps messages sent in this test from reaching
        // screens of an earlier one.
        Dashboard.messageHandler = null;
        PlayScreen.messageHandler = null;
        PlayScreen.instance = null;
    }

    private void toLobby() throws Exception {
        // A new server is made only when the test has not already made its own with changed data.
        if (server == null) server = StandIn.server();
        Driver.start();
        assertTrue(Driver.waitFor(() -> Driver.current.findViewById(R.id.btn_guest).isShown(), 20000));
        Driver.click(R.id.btn_guest);
        assertTrue(Driver.waitFor(() -> Driver.on(Dashboard.class), 20000));
    }

    /** Lobby, Play now, the first stake: seated with a dealt hand, own turn. */
    private PlayScreen toTable() throws Exception {
        toLobby();
        Driver.click(R.id.btnPlayNow);
        assertTrue(Driver.waitFor(() -> Driver.on(PrivateTableUserSelection.class), 20000));
        // The stake rows come from the server's reply, so create1 must exist before Driver clicks
        // it.
        assertTrue(Driver.waitFor(() -> Driver.current.findViewById(R.id.create1) != null, 10000));
        Driver.click(R.id.create1);
        // The && checks on() first, so table() is read only once a PlayScreen is on top. Ten cards
        // plus the turn mean the hand is ready for a move.
        boolean seated = Driver.waitFor(() -> Driver.on(PlayScreen.class) && table().userCards.size() == 10 && table().isMyTurn, 20000);
        // On failure, the message reports the screen, the requests sent, and the hand size and
        // turn when a table exists.
        assertTrue(Driver.screen() + " " + server.received + (table() == null ? "" : " cards " + table().userCards.size() + " turn " + table().isMyTurn), seated);
        return table();
    }

    private PlayScreen table() {
        return PlayScreen.instance;
    }

    private void pause(long millis) {
        // Runs the paused main looper forward by millis, firing posts and timers that fall due,
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void touch(int slot, int action, float dy) {
        View card = table().cardViews[slot];
        // The touch lands 5 px inside the slot's stored x, at a y of 600 plus dy. A dy of -200
        // moves the touch 200 px up, which j19 uses to throw a card onto the pile.
        float x = table().cardPositions[slot] + 5;
        card.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 600 + dy, 0));
    }

    private boolean sent(String event) {
        return server.received.contains(event);
    }

    private long count(String event) {
        // Unlike sent, this counts repeats, for checks that a request went out a given number of
        // times.
        return server.received.stream().filter(event::equals).count();
    }

    @Test
    public void j18StakeOpensTheTableWithSeatsAndHand() throws Exception {
        PlayScreen table = toTable();
        // With both other seats filled by the names from the server data, the waiting view is gone
        // and the discard pile starts with one card.
        assertTrue(sent(RequestType.BOOT_TABLE));
        assertEquals("Ann", table.seatNameB.getText().toString());
        assertEquals("Bob", table.seatNameC.getText().toString());
        assertEquals(View.GONE, table.waitingView.getVisibility());
        assertEquals(1, table.discardPile.size());
    }

    @Test
    public void j19RoundDrawDiscardKnockResultsAndContinue() throws Exception {
        server = StandIn.server();
        // The first table's rp is set to "1" before toTable. With it, the knock below is followed
        // by the game-winner screen.
        server.data.getJSONArray("tables").getJSONObject(0).put("rp", "1");
        PlayScreen table = toTable();
        assertTrue(table.turnTimer != null && table.timerView.getVisibility() == View.VISIBLE);
        assertEquals("1", table.roundText.getText().toString());
        // The timer is running once its label has counted down to 00:28 and the progress bar has
        // fallen below 95.
        assertTrue(Driver.waitFor(() -> table.timerText.getText().toString().equals("00:28") && table.progressBar1.getProgress() < 95, 10000));
        drawFromStockAndDiscard(table);
        // The other seats also play and discard, so the pile holds at least three cards when the
        // turn comes back.
        assertTrue(Driver.waitFor(() -> table.isMyTurn && table.userCards.size() == 10 && table.discardPile.size() >= 3, 20000));
        assertTrue(sent(RequestType.EVT_TCOD));

        // Tapping the discard pile's top card gives eleven cards and allows a discard.
        Driver.click(R.id.discardTopImage);
        assertTrue(Driver.waitFor(() -> table.userCards.size() == 11 && table.canDiscard, 20000));
        pause(500);
        // Pressing slot 2, dragging it 200 px up and lifting throws that card, which brings the
        // hand back to ten.
        touch(2, MotionEvent.ACTION_DOWN, 0);
        touch(2, MotionEvent.ACTION_MOVE, -200);
        touch(2, MotionEvent.ACTION_UP, -200);
        assertTrue(Driver.waitFor(() -> table.isMyTurn && table.userCards.size() == 10, 20000));

        // actionButton here knocks and ends the round, opening RoundWinner.
        Driver.click(R.id.actionButton);
        assertTrue(Driver.waitFor(() -> Driver.on(RoundWinner.class), 20000));
        assertTrue(Driver.text(R.id.roundTitle).startsWith("Round 1 result"));
        assertTrue(Driver.waitFor(() -> table.messageText.getText().toString().endsWith(" won the game"), 10000));
        assertTrue(Driver.waitFor(() -> Driver.on(new_Activity_GameWinner.class), 20000));
        Driver.click(R.id.activity_winner_cont);
        // Continue finishes the winner screen, and the table then deals a new hand with the turn
        // back to the player.
        assertTrue(Driver.current.isFinishing());
        assertTrue(Driver.waitFor(() -> table.userCards.size() == 10 && table.isMyTurn && !table.isFinishing(), 20000));
    }

    @Test
    public void j19HandIsSentAfterAnotherSeatKnocksOrGinsAndNotAfterOwnKnock() throws Exception {
        PlayScreen table = toTable();
        // The clock runs 7000 ms before SKGC is counted, so the baseline includes anything sent up
        // to then.
        pause(7000);
        long hands = count(RequestType.SKGC);
        // Message 1096 carrying the player's own seat is a knock by the player: no hand is sent,
        // and the message line names seat A.
        Message.obtain(PlayScreen.messageHandler, 1096, "{\"data\":{\"si\":" + table.mySeat + "}}").sendToTarget();
        pause(600);
        assertEquals(hands, count(RequestType.SKGC));
        assertEquals(table.getString(R.string.knocked, table.seatNameA.getText()), table.messageText.getText().toString());
        // The same knock from another seat, and then 2007 from the third seat, each send the hand
        // once more.
        Message.obtain(PlayScreen.messageHandler, 1096, "{\"data\":{\"si\":" + table.seatTwo + "}}").sendToTarget();
        assertTrue(Driver.waitFor(() -> count(RequestType.SKGC) == hands + 1, 10000));
        Message.obtain(PlayScreen.messageHandler, 2007, "{\"data\":{\"si\":" + table.seatThree + "}}").sendToTarget();
        assertTrue(Driver.waitFor(() -> count(RequestType.SKGC) == hands + 2, 10000));
        assertEquals(table.getString(R.string.gin_declared, table.seatNameC.getText()), table.messageText.getText().toString());
        long gins = count(RequestType.EVT_GIN);
        // 2007 carrying the player's own seat sends EVT_GIN.
        Message.obtain(PlayScreen.messageHandler, 2007, "{\"data\":{\"si\":" + table.mySeat + "}}").sendToTarget();
        assertTrue(Driver.waitFor(() -> count(RequestType.EVT_GIN) == gins + 1, 10000));
    }

    /** True when the hand runs in the given direction by rank (bySuit: suit then rank). */
    private boolean ordered(PlayScreen table, boolean ascending, boolean bySuit) {
        // Each neighbouring pair is compared, by getPosition or by compareTo when bySuit, and
        // equal pairs pass. For example, positions 3, 3, 5 pass ascending and fail descending; a
        // hand of zero or one card passes.
        for (int i = 1; i < table.userCards.size(); i++) {
            int c = bySuit ? table.userCards.get(i - 1).compareTo(table.userCards.get(i))
                    : Integer.compare(table.userCards.get(i - 1).getPosition(), table.userCards.get(i).getPosition());
            if (ascending ? c > 0 : c < 0) return false;
        }
        return true;
    }

    @Test
    public void j20SortByRankAndSuitAscendingToggleAndDrag() throws Exception {
        PlayScreen table = toTable();
        pause(7000);
        // The direction is read from the settings rather than assumed, so the test holds for
        // either saved value.
        boolean ascending = GameSettings.getInstance().ascending;
        Driver.click(R.id.sortLeftButton);
        assertTrue(ordered(table, ascending, false));
        Driver.click(R.id.sortRightButton);
        assertTrue(ordered(table, ascending, true));
        // The toggle flips the direction and sends SORT_ORDER to the server.
        Driver.click(R.id.ascendingButton);
        assertEquals(!ascending, GameSettings.getInstance().ascending);
        assertTrue(Driver.waitFor(() -> sent(RequestType.SORT_ORDER), 10000));
        Driver.click(R.id.sortLeftButton);
        assertTrue(ordered(table, !ascending, false));
        // a gesture the system cancels leaves the other cards free to touch
        touch(0, MotionEvent.ACTION_DOWN, 0);
        // After the cancel, the next touch on another card must still be handled.
        touch(0, MotionEvent.ACTION_CANCEL, 0);
        // The name of the card in slot 1 is kept so it can be found after the drag.
        String moved = table.getCardName(table.userCards.get(1));
        touch(1, MotionEvent.ACTION_DOWN, 0);
        View card = table.cardViews[1];
        // Dragging that card to slot 3's x position must leave it at index 3 of the hand.
        float to = table.cardPositions[3] + 5;
        card.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, to, 600, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, 600, 0));
        assertEquals(moved, table.getCardName(table.userCards.get(3)));
    }

    @Test
    public void j21BonusCountdownThenCollectAddsChips() throws Exception {
        PlayScreen table = toTable();
        // Collecting is allowed only after a countdown, so the test waits for both the flag and
        // the button label.
        assertTrue(Driver.waitFor(() -> table.collectReady && table.collectButton.getText().toString().equals("Collect Chips"), 20000));
        long before = GameSettings.getInstance().lastChips;
        Driver.click(R.id.collectButton);
        // One collect adds exactly 100 to lastChips.
        assertTrue(Driver.waitFor(() -> GameSettings.getInstance().lastChips == before + 100, 20000));
        assertTrue(table.collectMode);
    }

    @Test
    public void j22ChatLinesAppearAtTheSendersSeat() throws Exception {
        PlayScreen table = toTable();
        Driver.click(R.id.chatButton);
        assertTrue(Driver.waitFor(() -> Driver.on(Chat_screen.class), 10000));
        ((EditText) Driver.current.findViewById(R.id.chatInput)).setText("good game");
        // The player's own line appears in thirdTextView.
        Driver.click(R.id.sendButton);
        assertTrue(Driver.waitFor(() -> "good game".equals(table.thirdTextView.getText().toString()), 20000));
        // The expected unread count is taken before the push, so it is one more than the count at
        // that moment.
        String unread = String.valueOf(GameSettings.getInstance().unreadCount + 1);
        // RISBR pushed from another seat shows in that seat's firstTextView and raises the visible
        // unread badge.
        server.push(RequestType.RISBR, new JSONObject().put("data", new JSONObject().put("si", table.seatTwo).put("m", "hi there")));
        assertTrue(Driver.waitFor(() -> "hi there".equals(table.firstTextView.getText().toString()), 20000));
        assertEquals(unread, table.chatCountText.getText().toString());
        assertEquals(View.VISIBLE, table.chatCountText.getVisibility());
    }

    @Test
    public void j23GiftFromTheShopLandsOnTheSeat() throws Exception {
        server = StandIn.server();
        // A second gift with enable 0 is added to the first category before log-in, and the shop
        // shows it as locked.
        server.data.getJSONArray("gifts").getJSONObject(0).getJSONArray("Gift").put(new JSONObject()
                .put("_id", "gift2").put("GiftImage", "uploads/gift2").put("GiftPrice", 5).put("active", 1).put("enable", 0).put("count", 0).put("is24", 0));
        PlayScreen table = toTable();
        Driver.click(R.id.seatTwoGiftIcon);
        assertTrue(Driver.waitFor(() -> Driver.on(Activity_GiftShop.class), 10000));
        // a tap on a category row picks no gift
        android.widget.ListView categories = Driver.current.findViewById(R.id.activity_giftshop_category);
        assertTrue(Driver.waitFor(() -> categories.getAdapter() != null && categories.getCount() > 0, 10000));
        // A category click must send no gift, so this waitFor is expected to time out after 2000
        // ms.
        categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
        assertFalse(Driver.waitFor(() -> sent(RequestType.SEND_GIFT), 2000));
        android.widget.GridView gifts = Driver.current.findViewById(R.id.activity_giftshop_gridview);
        View locked = gifts.getAdapter().getView(1, null, gifts);                   // gift2 is locked: hidden on another's seat
        assertEquals(View.GONE, locked.findViewById(R.id.frm).getVisibility());
        // Passing the locked row back in as convertView checks that a reused row shows frm again
        // for an unlocked gift.
        assertEquals(View.VISIBLE, gifts.getAdapter().getView(0, locked, gifts).findViewById(R.id.frm).getVisibility());
        gifts.performItemClick(gifts.getAdapter().getView(0, null, gifts), 0, 0);
        // Giving gift1 to another seat sends SEND_GIFT and tags that seat's icon with the gift id;
        // the player's own gift count stays hidden.
        assertTrue(Driver.waitFor(() -> sent(RequestType.SEND_GIFT) && "gift1".equals(table.seatTwoGiftIcon.getTag()), 20000));
        assertEquals(View.INVISIBLE, table.giftCountText.getVisibility());
        android.app.Activity shop = Driver.current;
        // The player's own icon opens a second shop, and a gift taken there for oneself shows a
        // count of 1.
        table.myGiftIcon.performClick();
        assertTrue(Driver.waitFor(() -> Driver.on(Activity_GiftShop.class) && Driver.current != shop, 10000));
        android.widget.GridView again = Driver.current.findViewById(R.id.activity_giftshop_gridview);
        again.performItemClick(again.getAdapter().getView(0, null, again), 0, 0);
        assertTrue(Driver.waitFor(() -> "1".equals(table.giftCountText.getText().toString()) && table.giftCountText.getVisibility() == View.VISIBLE, 20000));
    }

    @Test
    public void j24InviteOnlineFriendsOneAndAllNoneGivesTheNotice() throws Exception {
        toTable();
        Driver.click(R.id.inviteButton);
        // The invite screen lists the two online friends.
        assertTrue(Driver.waitFor(() -> Driver.on(Invite_playscreen.class) && ((Invite_playscreen) Driver.current).friendsGrid.getCount() == 2, 20000));
        android.app.Activity invite = Driver.current;
        // Three seconds pass with nothing to wait for; after that the invite screen must still be
        // on top, and friendList must have been sent exactly twice.
        Driver.waitFor(() -> false, 3000);
        assertTrue(invite == Driver.current && count(RequestType.friendList) == 2);
        // Sending with the current selection invites once, and select-all invites again, for two
        // INVITE requests in total.
        Driver.click(R.id.buddies_sendbtn);
        assertTrue(Driver.waitFor(() -> sent(RequestType.INVITE), 10000));
        Driver.click(R.id.invite_selectalltext);
        assertTrue(Driver.waitFor(() -> count(RequestType.INVITE) == 2, 10000));
        // Message 1 with "nobody" posted to the invite screen's handler must produce the
        // please-select toast.
        Message.obtain(Invite_playscreen.messageHandler, 1, "nobody").sendToTarget();
        pause(100);
        assertEquals(Driver.current.getString(R.string.PleaseSelectAnyFriend), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j25ScoreboardShowsEachRoundsPoints() throws Exception {
        PlayScreen table = toTable();
        Driver.click(R.id.actionButton);
        assertTrue(Driver.waitFor(() -> Driver.on(RoundWinner.class), 20000));
        assertTrue(Driver.text(R.id.roundTitle).startsWith("Round 1 result"));
        // The round data fills in after the result screen appears, so the test waits until the
        // first player entry has a uid.
        assertTrue(Driver.waitFor(() -> table.roundData.optJSONArray("pi") != null && table.roundData.optJSONArray("pi").optJSONObject(0).has("uid"), 20000));
        // The first player's first round's points must appear as text on the scoreboard.
        int points = table.roundData.getJSONArray("pi").getJSONObject(0).getJSONArray("points").getInt(0);
        table.findViewById(R.id.scoreButton).performClick();
        assertTrue(Driver.waitFor(() -> Driver.on(Scorboard.class), 10000));
        assertTrue(Driver.texts().contains(String.valueOf(points)));
    }

    @Test
    public void j26SeatAvatarOpensThatPlayersProfile() throws Exception {
        toTable();
        // topImage opens the profile of the player in that seat, whose name arrives in the ui
        // extra.
        Driver.click(R.id.topImage);
        assertTrue(Driver.waitFor(() -> Driver.on(Activity_Profile.class), 20000));
        assertTrue(Driver.current.getIntent().getStringExtra("ui").contains("Ann"));
    }

    @Test
    public void j27LeaveToLobbyAndRejoinWithTheSavedHand() throws Exception {
        PlayScreen table = toTable();
        pause(6000);
        // After sortRightButton, the hand's order is what must come back unchanged after the
        // rejoin.
        Driver.click(R.id.sortRightButton);
        String tableId = GameSettings.getInstance().tableId;
        java.util.List<String> hand = new java.util.ArrayList<>();
        for (app.gift.PlayerSeat card : table.userCards) hand.add(table.getCardName(card));
        // dropClients cuts the server's connections. The client must rejoin with EVT_RJT, to the
        // same table id and with the same card order.
        server.dropClients();
        assertTrue(Driver.waitFor(() -> sent(RequestType.EVT_RJT) && table.tableJoined, 30000));
        assertEquals(tableId, GameSettings.getInstance().tableId);
        java.util.List<String> again = new java.util.ArrayList<>();
        for (app.gift.PlayerSeat card : table.userCards) again.add(table.getCardName(card));
        assertEquals(hand, again);
        Driver.click(R.id.leaveButton);
        // Leaving sends EVT_LT and returns to the lobby.
        assertTrue(Driver.waitFor(() -> Driver.on(Dashboard.class) && sent(RequestType.EVT_LT), 10000));
    }

    @Test
    public void j28aCreatePrivateTableWaitsForPlayers() throws Exception {
        toLobby();
        Driver.click(R.id.privateTableImage);
        assertTrue(Driver.waitFor(() -> Driver.on(PrivateTable.class), 10000));
        Driver.click(R.id.create_btn);
        // A new private table seats the player alone, so the waiting view stays shown.
        assertTrue(Driver.waitFor(() -> Driver.on(PlayScreen.class) && table().tableJoined, 20000));
        assertTrue(sent(RequestType.CREATE_PRIVATE_TABLE));
        assertEquals(View.VISIBLE, table().waitingView.getVisibility());
    }

    @Test
    public void j28bJoinByIdOrTheServersRefusal() throws Exception {
        // Runs j28a's steps first, so the player owns a private table whose id can be joined
        // again.
        j28aCreatePrivateTableWaitsForPlayers();
        String id = GameSettings.getInstance().tableId;
        table().findViewById(R.id.leaveButton).performClick();
        assertTrue(Driver.waitFor(() -> Driver.on(Dashboard.class), 10000));
        Driver.click(R.id.privateTableImage);
        assertTrue(Driver.waitFor(() -> Driver.on(PrivateTable.class), 10000));
        // An NGBR push with a known table id takes the player from the private-table screen into
        // that table.
        server.push(RequestType.NGBR, new JSONObject().put("data", new JSONObject().put("tbid", id)));
        assertTrue(Driver.waitFor(() -> Driver.on(PlayScreen.class) && table().tableJoined, 20000));
        assertEquals(id, GameSettings.getInstance().tableId);
        table().findViewById(R.id.leaveButton).performClick();
        assertTrue(Driver.waitFor(() -> Driver.on(Dashboard.class), 10000));
        Driver.click(R.id.privateTableImage);
        assertTrue(Driver.waitFor(() -> Driver.on(PrivateTable.class), 10000));
        // An unknown id returns to the lobby with a Table not found toast.
        server.push(RequestType.NGBR, new JSONObject().put("data", new JSONObject().put("tbid", "no-such-table")));
        assertTrue(Driver.waitFor(() -> Driver.on(Dashboard.class), 20000));
        assertEquals("Table not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j28cJoinAFriendsTableFromANotificationOrFromBuddies() throws Exception {
        server = StandIn.server();   // Ann (data.json buddies) plays at table "500" and invites the player there
        server.data.getJSONObject("newUser").put("Chips", 100000);   // Buddies joins at a boot of at most chips / 100
        // put(0, ...) replaces the data's first request with a joinTable invite to table 500 at bv
        // 500.
        server.data.getJSONArray("requests").put(0, new JSONObject().put("t", "joinTable").put("_id", "j1").put("un", "Ann").put("bv", 500).put("tbid", "500"));
        toLobby();
        Driver.click(R.id.btnNotifications);
        assertTrue(Driver.waitFor(() -> Driver.on(Activity_Notification.class) && ((Activity_Notification) Driver.current).requests != null, 10000));
        LobbyJobsTest.answer((Activity_Notification) Driver.current, 0, R.id.go_btn);
        assertTrue(Driver.waitFor(() -> Driver.on(PlayScreen.class) && "500".equals(GameSettings.getInstance().tableId), 20000));
        assertTrue(Driver.waitFor(() -> "Ann".equals(table().seatNameB.getText().toString()), 10000));
        // The message line shows the boot taken from the invite's bv.
        assertTrue(Driver.waitFor(() -> "Collecting Boot Amount of 500".equals(table().messageText.getText().toString()), 10000));
        table().findViewById(R.id.leaveButton).performClick();
        assertTrue(Driver.waitFor(() -> Driver.on(Dashboard.class), 10000));
        // tableId is cleared so the final check only passes once the Buddies join sets it again.
        GameSettings.getInstance().tableId = "";
        Driver.click(R.id.btnBuddies);
        assertTrue(Driver.waitFor(() -> Driver.on(Activity_Buddies.class) && Driver.texts().contains("Ann"), 20000));
        // Sending from Buddies shows a Join Now! dialog, and its dia_btn_1 seats the player at the
        // same table.
        Driver.click(R.id.buddies_sendbtn);
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("Join Now!"), 10000));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dia_btn_1).performClick();
        assertTrue(Driver.waitFor(() -> Driver.on(PlayScreen.class) && "500".equals(GameSettings.getInstance().tableId), 20000));
    }

    @Test
    public void j28dChallengeAcceptOpensTheTableDeclineTellsTheServer() throws Exception {
        toLobby();
        // Each INCOMING_MESSAGE push opens a challenge dialog. dia_btn_2 declines, sends
        // INVITE_RESPONSE and closes the dialog; dia_btn_1 on the second challenge seats the
        // player with a dealt hand.
        server.push(RequestType.INCOMING_MESSAGE, new JSONObject().put("data", new JSONObject().put("_id", "c1").put("un", "Ann")));
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("Decline"), 10000));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dia_btn_2).performClick();
        assertTrue(Driver.waitFor(() -> sent(RequestType.INVITE_RESPONSE) && !Driver.texts().contains("Decline"), 10000));
        server.push(RequestType.INCOMING_MESSAGE, new JSONObject().put("data", new JSONObject().put("_id", "c2").put("un", "Ann")));
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("Accept"), 10000));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dia_btn_1).performClick();
        assertTrue(Driver.waitFor(() -> Driver.on(PlayScreen.class) && table().userCards.size() == 10, 20000));
    }

    @Test
    public void j28eTableListRowsOpenTheirTable() throws Exception {
        toLobby();
        Driver.click(R.id.btnTables);
        // The tables screen must list three rows before a row is tapped.
        assertTrue(Driver.screen(), Driver.waitFor(() -> Driver.on(Activity_Tables.class) && ((Activity_Tables) Driver.current).tableList.getCount() == 3, 20000));
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("Table 500"), 10000));
        android.widget.ListView list = ((Activity_Tables) Driver.current).tableList;
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(Driver.waitFor(() -> Driver.on(PlayScreen.class) && table().userCards.size() == 10, 20000));
        // Row 0 sends both EVT_SGT and JOIN_TABLE, and the table then collects a boot of 100.
        assertTrue(sent(RequestType.EVT_SGT) && sent(RequestType.JOIN_TABLE));
        assertEquals("Collecting Boot Amount of 100", table().messageText.getText().toString());
    }

    @Test
    public void j28fTooFewChipsForTheStakeGivesTheDialogAndNoTable() throws Exception {
        server = StandIn.server();
        // With only 150 chips, the first stake is refused before any BOOT_TABLE is sent, and the
        // stake screen stays on top.
        server.data.getJSONObject("newUser").put("Chips", 150);
        toLobby();
        Driver.click(R.id.btnPlayNow);
        assertTrue(Driver.waitFor(() -> Driver.on(PrivateTableUserSelection.class), 20000));
        assertTrue(Driver.waitFor(() -> Driver.current.findViewById(R.id.create1) != null, 10000));
        Driver.click(R.id.create1);
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("Twice of initial boot value must be less than your chips!"), 10000));
        assertFalse(sent(RequestType.BOOT_TABLE));
        assertTrue(Driver.on(PrivateTableUserSelection.class));
    }

    /** Draws from the stock, then a tap selects and a second tap discards the first card. */
    private void drawFromStockAndDiscard(PlayScreen table) throws Exception {
        Driver.click(R.id.countText);
        // The draw from countText gives eleven cards and allows a discard; the 500 ms pause
        // follows before any touch.
        assertTrue(Driver.waitFor(() -> table.userCards.size() == 11 && table.canDiscard, 20000));
        pause(500);
        touch(0, MotionEvent.ACTION_DOWN, 0);
        touch(0, MotionEvent.ACTION_UP, 0);
        // The 300 ms between the two tap pairs keeps them as separate taps: the first selects the
        // card and the second throws it.
        pause(300);
        touch(0, MotionEvent.ACTION_DOWN, 0);
        touch(0, MotionEvent.ACTION_UP, 0);
    }

    /** J52: a won game raises the level; back in the lobby the level-up pop-up opens and its OK shares. */
    @Test
    public void j52AWonGameRaisesTheLevelAndTheLobbyShowsTheLevelUp() throws Exception {
        server = StandIn.server();
        server.data.getJSONArray("tables").getJSONObject(0).put("rp", "1");
        // the player is dealt sets only, so the knock leaves the fewest points
        server.data.put("hands", new org.json.JSONArray("[[\"l-1\",\"k-1\",\"c-1\",\"f-1\",\"l-2\",\"k-2\",\"c-2\",\"l-3\",\"k-3\",\"c-3\"]]"));
        // toTable deals the hands placed in server.data above.
        PlayScreen table = toTable();
        drawFromStockAndDiscard(table);
        assertTrue(Driver.waitFor(() -> table.isMyTurn && table.userCards.size() == 10, 20000));
        Driver.click(R.id.actionButton);
        assertTrue(Driver.waitFor(() -> Driver.on(new_Activity_GameWinner.class), 20000));
        Driver.click(R.id.activity_winner_cont);
        // Driver.current is set back to the table so the click on leaveButton reaches the table's
        // button.
        Driver.current = table;
        Driver.click(R.id.leaveButton);
        // Leaving after the won game opens the level-up screen, which must show 2,500.
        assertTrue(Driver.screen(), Driver.waitFor(() -> Driver.on(Activity_LevelUp.class), 20000));
        assertTrue(Driver.texts().contains("2,500"));
        android.app.Activity levelUp = Driver.current;
        // OK finishes the level-up screen and shows the published toast.
        Driver.click(R.id.ok_btn);
        assertTrue(Driver.waitFor(() -> levelUp.isFinishing(), 10000));
        assertEquals(levelUp.getString(R.string.PublishedSuccessfully), ShadowToast.getTextOfLatestToast());
    }
}
