/*
 * Runs the mini-game and reward screens from a guest log-in, with per-test server data such as
 * deals, balances, prizes and bonus replies set before lobby(). Each test taps through a screen
 * and checks the chip or coin balance in two places. One is the value held in GameSettings through
 * settings(), the other is the formatted value in the view, and both must show the change the
 * server's data implies. It also checks which RequestType values reached the server. pause spaces
 * taps apart, since several screens ignore taps that come too close together. scratchFirstCard and
 * guess are shared steps that leave a game in a known state for the assertions that follow.
 */
package com.ixnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cooltechworks.views.ScratchTextView;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Player;
import server.StandInServer;
import testsupport.Driver;
import testsupport.StandIn;
import utils.GameSettings;
import utils.RequestType;

/** The mini-game and reward jobs (J29-J36), each from Login against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MiniGamesJobsTest {

    /** Logs in as a guest and waits for the lobby; the app's own task is the foreground one. */
    static StandInServer lobby(StandInServer server) throws Exception {
        Driver.start();
        // A connected client comes first; the null check covers a current screen that has no Guest
        // button yet.
        assertTrue(Driver.waitFor(() -> !server.clients.isEmpty(), 20000));
        assertTrue(Driver.waitFor(() -> Driver.current.findViewById(R.id.btn_guest) != null
                && Driver.current.findViewById(R.id.btn_guest).isShown(), 10000));
        Driver.click(R.id.btn_guest);
        assertTrue(Driver.waitFor(() -> Driver.on(Dashboard.class), 20000));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The running task's top is set to Dashboard, replacing any task list set before.
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), Dashboard.class);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        // Returning the server lets tests write lobby(StandIn.server()) and keep the server.
        return server;
    }

    static GameSettings settings() {
        return GameSettings.getInstance();
    }

    static void pause(long ms) throws Exception {
        // The wait is measured on SystemClock.elapsedRealtime, not wall time; waitFor caps it at 5
        // s and its result is ignored.
        long until = SystemClock.elapsedRealtime() + ms;
        Driver.waitFor(() -> SystemClock.elapsedRealtime() >= until, 5000);
    }

    @Test
    public void videoPokerBetDealHoldDrawAndHelp() throws Exception {
        StandInServer server = StandIn.server();
        server.data.getJSONObject("videoPoker").put("deal", new JSONArray("[\"f-1\",\"l-1\",\"c-1\",\"k-1\",\"f-13\"]"));   // four aces
        lobby(server);
        // Read before the screen opens, as the base for the bet and win arithmetic below.
        long chips = settings().lastChips;
        Driver.click(R.id.videoImage);
        assertTrue(Driver.waitFor(() -> Driver.on(VideoPoker.class), 10000));
        VideoPoker poker = (VideoPoker) Driver.current;
        // One tap on plus sets the bet to 500.
        Driver.click(R.id.imgBetPlus);
        assertEquals("500", Driver.text(R.id.txtBetCoins).trim());

        pause(600);
        Driver.click(R.id.btn_draw);
        // betPhase turns false once the deal arrives; by then the 500 bet is off the balance and
        // the button reads Draw.
        assertTrue(Driver.waitFor(() -> !poker.betPhase, 10000));
        assertEquals(chips - 500, settings().lastChips);
        assertEquals("Draw", Driver.text(R.id.btn_draw));
        // The first card is kept to show later that a held card survives the draw.
        String kept = poker.dealtCards.getString(0);
        for (View card : poker.cardImages) {                                   // hold all five (a tap each 200 ms)
            pause(250);
            card.performClick();
        }
        // Holding a card shows its hold marker.
        assertEquals(View.VISIBLE, poker.holdImages[0].getVisibility());

        pause(600);
        Driver.click(R.id.btn_draw);
        // After the server's VIDEO_POKER_DRAW reply the screen returns to the bet phase and the
        // button reads Deal again.
        assertTrue(Driver.waitFor(() -> poker.betPhase && "Deal".equals(Driver.text(R.id.btn_draw)), 20000));
        assertTrue(server.received.contains(RequestType.VIDEO_POKER_DRAW));
        // the win (25 x 500) counted onto the shown balance, the server's
        assertTrue(Driver.waitFor(() -> settings().formatCount(chips - 500 + 12500).equals(Driver.text(R.id.txtCoinsCount)), 10000));
        assertEquals(chips - 500 + 12500, settings().lastChips);
        // The held first card is the same after the draw.
        assertEquals(kept, poker.dealtCards.getString(0));

        pause(600);
        Driver.click(R.id.helpbtn);
        assertTrue(Driver.waitFor(() -> Driver.on(VideoPokerHelp.class), 5000));
        // The help screen lists nine rows.
        assertEquals(9, ((android.widget.ListView) Driver.current.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void tooFewChipsForTheDealOffersTheChipsStore() throws Exception {
        StandInServer server = StandIn.server();
        // 50 chips do not cover the deal, so the deal tap opens the Buy Now dialog instead.
        server.data.getJSONObject("newUser").put("Chips", 50);
        lobby(server);
        Driver.click(R.id.videoImage);
        assertTrue(Driver.waitFor(() -> Driver.on(VideoPoker.class), 10000));
        Driver.click(R.id.btn_draw);
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("Buy Now"), 10000));
        // The first button of that dialog opens the chips Store.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dia_btn_1).performClick();
        assertTrue(Driver.waitFor(() -> Driver.on(Store.class), 10000));
    }

    @Test
    public void tooFewChipsForTheSpinOffersTheChipsStore() throws Exception {
        StandInServer server = StandIn.server();
        server.data.getJSONObject("newUser").put("Chips", 50);
        lobby(server);
        Driver.click(R.id.slotImage);
        assertTrue(Driver.waitFor(() -> Driver.on(SlotMachine.class), 10000));
        Driver.click(R.id.slot_spin);
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("Buy Now"), 10000));
        // The reels never started, and the 50 chips are still held when the Store opens.
        assertTrue(!((SlotMachine) Driver.current).isSpinning);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dia_btn_1).performClick();
        assertTrue(Driver.waitFor(() -> Driver.on(Store.class), 10000));
        assertEquals(50, settings().lastChips);
    }

    @Test
    public void slotMachineSpinAndHelp() throws Exception {
        StandInServer server = lobby(StandIn.server());
        long chips = settings().lastChips;
        Driver.click(R.id.slotImage);
        assertTrue(Driver.waitFor(() -> Driver.on(SlotMachine.class), 10000));
        SlotMachine machine = (SlotMachine) Driver.current;
        Driver.click(R.id.slot_spin);
        // Waits for both the EVT_SSG request and the reels stopping, because the win text is final
        // only then.
        assertTrue(Driver.waitFor(() -> server.received.contains(RequestType.EVT_SSG) && !machine.isSpinning, 30000));
        // The win text is read with commas stripped, so 1,200 becomes 1200.
        long win = Long.parseLong(machine.winAmountText.getText().toString().trim().replace(",", ""));
        // A spin here costs 100 chips, so the held balance is start - 100 + win: 5000 - 100 + 1200
        // = 6100.
        assertEquals(chips - 100 + win, settings().lastChips);
        assertEquals(settings().formatCount(settings().lastChips), Driver.text(R.id.slot_chips));

        Driver.click(R.id.slot_help);
        assertTrue(Driver.waitFor(() -> Driver.on(Slotmachinehelp.class), 5000));
        // The first radio button shows the paylines panel.
        Driver.click(R.id.radio1);
        assertEquals(View.VISIBLE, Driver.current.findViewById(R.id.lin_paylines).getVisibility());
    }

    /** Guesses "high" and waits for the server's card. */
    static void guess(StandInServer server, Activity_hilow hilo) throws Exception {
        // A 1.1 s gap keeps each guess apart from the previous tap.
        pause(1100);
        // HILO_ACTION is sent on every guess, so the requests are counted before the tap and the
        // wait needs the count to rise, not just to be present.
        long before = server.received.stream().filter(RequestType.HILO_ACTION::equals).count();
        Driver.click(R.id.da_high_btn);
        assertTrue(Driver.waitFor(() -> server.received.stream().filter(RequestType.HILO_ACTION::equals).count() > before
                && hilo.progressBar.getVisibility() == View.GONE, 10000));
    }

    /** J31: the free play, then guesses until one loses, then a paid play: the counts shown are the server's. */
    @Test
    public void hiLoGuess() throws Exception {
        StandInServer server = lobby(StandIn.server());
        // The first client's player record lets the test read the server's own free-play and coin
        // counts.
        Player player = server.clients.get(0).get("player");
        Driver.click(R.id.btnMiniGames);
        assertTrue(Driver.waitFor(() -> Driver.on(MiniGame.class), 10000));
        Driver.click(R.id.btnPlayHilo);
        assertTrue(Driver.waitFor(() -> Driver.on(Activity_hilow.class), 5000));
        Activity_hilow hilo = (Activity_hilow) Driver.current;
        assertTrue(Driver.waitFor(() -> hilo.inGame, 10000));
        // The guest starts with one free play, and one guess uses it both on screen and in the
        // server's record.
        assertEquals("Free Play Count : 1", hilo.freeCountText.getText().toString());
        guess(server, hilo);
        assertEquals("Free Play Count : 0", hilo.freeCountText.getText().toString());
        assertEquals(0, player.user.getInt("hiloFree"));
        String told = hilo.descriptionText.getText().toString();
        // The description depends on paid, which stays true while guessing goes on; the loop below
        // guesses until it turns false.
        assertTrue(told, told.startsWith(hilo.paid ? "Keep playing" : "Play Hi & Lo"));
        while (hilo.paid) guess(server, hilo);
        // Once the round ends, the start button offers a play for one coin.
        assertTrue(Driver.waitFor(() -> "Play for 1".equals(hilo.playForText.getText().toString()), 10000));
        Driver.click(R.id.da_hilowstart_btn);
        assertTrue(Driver.waitFor(() -> hilo.progressBar.getVisibility() == View.GONE, 10000));
        guess(server, hilo);
        // The paid play costs one coin: 10 coins become 9 both in the app and in the server's user
        // record.
        assertEquals(9, settings().coins);
        assertEquals(9, player.user.getInt("Coins"));

        pause(1100);
        Driver.click(R.id.help_icn);
        // The help icon opens a dialog whose first help text must be present.
        android.app.Dialog help = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing() && help.findViewById(R.id.hilo_hlp_text1) != null);
        pause(1100);
        // The close button, tapped after another gap, dismisses the help dialog.
        help.findViewById(R.id.close_btn).performClick();
        assertTrue(!help.isShowing());
    }

    @Test
    public void hiLoWithoutCoinsOrFreePlaysOffersTheCoinStore() throws Exception {
        StandInServer server = StandIn.server();
        // With zero coins and zero free plays there is nothing to pay with, so opening Hi-Lo asks
        // to buy coins, and its first button opens Coin_per.
        server.data.getJSONObject("newUser").put("Coins", 0).put("hiloFree", 0);
        lobby(server);
        Driver.click(R.id.btnMiniGames);
        assertTrue(Driver.waitFor(() -> Driver.on(MiniGame.class), 10000));
        Driver.click(R.id.btnPlayHilo);
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("You do not have Enough Coins, Do you want to purchase?"), 10000));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dia_btn_1).performClick();
        assertTrue(Driver.waitFor(() -> Driver.on(Coin_per.class), 10000));
    }

    /** Starts a scratch card on a server whose card values are drawn from prizes, and scratches the first card. */
    static Activity_scratchGame scratchFirstCard(StandInServer server, JSONArray prizes) throws Exception {
        // The prizes must be in the server data before log-in.
        server.data.put("scratch", prizes);
        lobby(server);
        Driver.click(R.id.btnMiniGames);
        assertTrue(Driver.waitFor(() -> Driver.on(MiniGame.class), 10000));
        Driver.click(R.id.btnPlayScratch);
        assertTrue(Driver.waitFor(() -> Driver.on(Activity_scratchGame.class), 5000));
        Activity_scratchGame game = (Activity_scratchGame) Driver.current;
        long coins = settings().coins;
        Driver.click(R.id.scr_startBtn);
        // Starting a card costs 2 coins; the balance dropping by 2 marks the start reply.
        assertTrue(Driver.waitFor(() -> settings().coins == coins - 2, 10000));
        ScratchTextView card = (ScratchTextView) game.findViewById(R.id.scratch_view1);
        // Strokes run across the full width every 4 px down the card, each as a down, a move and
        // an up, until the whole surface is scratched.
        for (int y = 0; y <= card.getHeight(); y += 4) {
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, card.getWidth(), y, 0));
            Driver.waitFor(() -> true, 100);
        }
        // Scratching sends SCRATCH_CARD, and resultAvailable marks that the reply is in.
        assertTrue(Driver.waitFor(() -> server.received.contains(RequestType.SCRATCH_CARD), 10000));
        assertTrue(Driver.waitFor(() -> game.resultAvailable, 10000));
        return game;
    }

    @Test
    public void scratchCardWinOpensTheWinnerScreen() throws Exception {
        // With 300 as the only prize, the first card's value is 300 and the winner screen gets 300
        // as its Bonus extra.
        Activity_scratchGame game = scratchFirstCard(StandIn.server(), new JSONArray().put(300));
        assertEquals(300, game.cardValues[0]);
        assertTrue(Driver.waitFor(() -> Driver.on(Activity_Winner.class), 5000));
        assertEquals(300, Driver.current.getIntent().getIntExtra("Bonus", 0));
    }

    @Test
    public void scratchCardWithoutAWinStartsAgain() throws Exception {
        // A prize of 0 wins nothing: a new scratch screen instance replaces the old one, hence the
        // check that current is not game, with its start button shown again.
        Activity_scratchGame game = scratchFirstCard(StandIn.server(), new JSONArray().put(0));
        assertTrue(Driver.waitFor(() -> Driver.current != game && Driver.on(Activity_scratchGame.class), 5000));
        assertEquals(View.VISIBLE, Driver.current.findViewById(R.id.scr_startBtn).getVisibility());
    }

    @Test
    public void scratchWithoutTwoCoinsOffersTheCoinStore() throws Exception {
        StandInServer server = StandIn.server();
        // One coin is below the 2 a card costs.
        server.data.getJSONObject("newUser").put("Coins", 1);
        lobby(server);
        Driver.click(R.id.btnMiniGames);
        assertTrue(Driver.waitFor(() -> Driver.on(MiniGame.class), 10000));
        Driver.click(R.id.btnPlayScratch);
        assertTrue(Driver.waitFor(() -> Driver.on(Activity_scratchGame.class), 5000));
        // The balance of 1 must be loaded before the tap, so the refusal comes from the coin
        // check.
        assertTrue(Driver.waitFor(() -> settings().coins == 1, 10000));
        Driver.click(R.id.scr_startBtn);
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("You do not have Enough Coins, Do you want to purchase?"), 10000));
        // The refused start sends no START_SCRATCH.
        assertTrue(!server.received.contains(RequestType.START_SCRATCH));
    }

    @Test
    public void luckyDrawBuyUnpaidAndWinners() throws Exception {
        StandInServer server = lobby(StandIn.server());
        Driver.click(R.id.btnLuckyDraw);
        assertTrue(Driver.waitFor(() -> Driver.on(Activity_LuckyDraw.class), 10000));
        Activity_LuckyDraw draw = (Activity_LuckyDraw) Driver.current;
        // The price arrives with a leading space, and the Play Now button first offers a free
        // card.
        assertTrue(Driver.waitFor(() -> " $0.99".equals(draw.buyButton.getText().toString())
                && draw.getString(R.string.GetFreeCard).equals(draw.playNowButton.getText().toString()), 10000));
        // A suit and a card are chosen before buying.
        draw.heartRadio.performClick();
        draw.cardList.getChildAt(0).performClick();
        Driver.click(R.id.buybtn);
        // The purchase does not complete here, and the screen reports it as cancelled.
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("Your transaction is cancelled"), 10000));

        Driver.click(R.id.rdb_winner);
        assertTrue(Driver.waitFor(() -> server.received.contains(RequestType.WINNER)
                && draw.winnerListView.getAdapter() != null, 10000));
        // The winners list has one row per user in the server's rankings data.
        assertEquals(server.data.getJSONObject("rankings").getJSONArray("users").length(), draw.winnerListView.getAdapter().getCount());
    }

    @Test
    public void luckyDrawFreeCardForGamesPlayedAndMyCards() throws Exception {
        StandInServer server = lobby(StandIn.server());
        Driver.click(R.id.btnLuckyDraw);
        assertTrue(Driver.waitFor(() -> Driver.on(Activity_LuckyDraw.class), 10000));
        Activity_LuckyDraw draw = (Activity_LuckyDraw) Driver.current;
        assertTrue(Driver.waitFor(() -> draw.getString(R.string.GetFreeCard).equals(draw.playNowButton.getText().toString()), 10000));
        draw.heartRadio.performClick();
        draw.cardList.getChildAt(0).performClick();
        Driver.click(R.id.luckydraw_playnow);
        // Claiming the free card sends CLAIM_PLAY_CARD and adds exactly one card to the player's
        // cards.
        assertTrue(Driver.waitFor(() -> server.received.contains(RequestType.CLAIM_PLAY_CARD) && draw.myCardList.getChildCount() == 1, 10000));
        // the free card is claimed once: the button goes back to Play Now
        assertEquals(draw.getString(R.string.PlayNowBtn), draw.playNowButton.getText().toString());
        Driver.click(R.id.rdb_mycard);
        // The my-card tab shows its layout.
        assertEquals(View.VISIBLE, draw.findViewById(R.id.mycard_layout).getVisibility());
    }

    @Test
    public void luckyDrawResultScreen() throws Exception {
        StandInServer server = lobby(StandIn.server());
        JSONArray users = server.data.getJSONObject("rankings").getJSONArray("users");
        // An LCD message pushed with no request, carrying a card and the rankings users, opens the
        // result screen from the lobby.
        server.push("LCD", new JSONObject().put("data", new JSONObject().put("lCard", "l-7").put("users", users)));
        assertTrue(Driver.waitFor(() -> Driver.on(activity_luckydrawlogin.class), 10000));
        android.widget.ListView winners = (android.widget.ListView) Driver.current.findViewById(R.id.winner_listview);
        assertEquals(users.length(), winners.getAdapter().getCount());
        android.view.View row = winners.getAdapter().getView(0, null, winners);
        // Each winner row shows the config's luckyDrawPrize, formatted the way the app formats
        // chips.
        assertEquals(settings().formatCount(server.config.getLong("luckyDrawPrize")), ((android.widget.TextView) row.findViewById(R.id.totle_chips)).getText().toString());
    }

    @Test
    public void luckyWinnerCollect() throws Exception {
        StandInServer server = StandIn.server();
        // A luckyWinner flag in the log-in data takes the app straight to the winner's own screen
        // after log-in.
        server.data.put("luckyWinner", new JSONObject().put("flag", true).put("data", new JSONObject().put("pp", "").put("lCard", "l-7")));
        lobby(server);
        assertTrue(Driver.waitFor(() -> Driver.on(Lucky_winner_ownuser.class), 10000));
        long chips = settings().lastChips;
        long prize = server.config.getLong("luckyDrawPrize");
        // The collect label holds a line break between Collect and the formatted prize.
        assertEquals("Collect\n" + settings().formatCount(prize) + " Chips", Driver.text(R.id.total_collect_txt));
        Driver.click(R.id.total_collect_txt);
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("You have collected " + settings().formatCount(prize) + " chips."), 10000));
        // Collecting adds the whole prize to the held chips.
        assertEquals(chips + prize, settings().lastChips);
    }

    @Test
    public void rewardWheelSpin() throws Exception {
        StandInServer server = lobby(StandIn.server());
        long chips = settings().lastChips;
        Driver.click(R.id.btnWheel);
        assertTrue(Driver.waitFor(() -> Driver.on(Activity_Spinner.class), 10000));
        Activity_Spinner spinner = (Activity_Spinner) Driver.current;
        spinner.m_btnSpin.performClick();
        // The spin sends spinnerResult, and a You won message follows.
        assertTrue(Driver.waitFor(() -> server.received.contains(RequestType.spinnerResult), 20000));
        assertTrue(Driver.waitFor(() -> Driver.texts().stream().anyMatch(t -> t.startsWith("You won ")), 10000));
        String told = Driver.texts().stream().filter(t -> t.startsWith("You won ")).findFirst().get();
        // All non-digits are stripped from the message, so You won 2,000 Chips gives 2000.
        long won = Long.parseLong(told.replaceAll("[^0-9]", ""));
        JSONArray sectors = server.data.getJSONObject("wheel").getJSONArray("spinnerData");
        // The amount won must appear somewhere in the server's wheel sector data; this is a text
        // search over that JSON.
        assertTrue(sectors.toString().contains(String.valueOf(won)));
        assertEquals(chips + won, settings().lastChips);
    }

    @Test
    public void offerWheelPreviewShowsTheWinAndSendsNothing() throws Exception {
        StandInServer server = StandIn.server();
        // promoUrl in the config gives the lobby a promo page for openPromoPage to open.
        server.config.put("promoUrl", "http://localhost/promo");
        StoreJobsTest.enterLobby(server);
        // The offer data is pushed only after the lobby opens, and names the wheel the offer uses.
        server.push(RequestType.OFFER_DATA, new JSONObject().put("data", new JSONObject().put("_id", "plan1").put("InAppId", "plan_1")
                .put("DashImage", "offer.png").put("PlanType", "Limited Stock").put("Spinner", "offer_wheel")));
        // offerData in the preference store shows that the pushed offer was taken in before the
        // promo link is followed.
        assertTrue(Driver.waitFor(() -> settings().preferenceStore.offerData != null, 10000));
        StoreJobsTest.openPromoPage(server);
        // The id=offer link opens the special offer screen, whose spinner area opens the offer's
        // wheel.
        StoreJobsTest.link(settings().webView, "id=offer");
        assertTrue(Driver.waitFor(() -> Driver.on(Activity_SpecialOffer_new.class), 10000));
        Driver.click(R.id.so_spinner_layout);
        assertTrue(Driver.waitFor(() -> Driver.on(Activity_Spinner.class), 10000));
        // received and requests are indexed alike, so the index of the last GET_SPINNER picks its
        // body, which must name the offer's wheel and ask for a preview.
        JSONObject asked = server.requests.get(server.received.lastIndexOf(RequestType.GET_SPINNER)).getJSONObject("data");
        assertEquals("offer_wheel", asked.getString("spinner_id"));
        assertEquals(1, asked.getInt("ispreview"));
        Activity_Spinner spinner = (Activity_Spinner) Driver.current;
        // The preview wheel shows a close button.
        assertEquals(View.VISIBLE, spinner.findViewById(R.id.spinner_btn_close).getVisibility());
        spinner.m_btnSpin.performClick();
        assertTrue(Driver.waitFor(() -> Driver.texts().stream().anyMatch(t -> t.startsWith("This spin would win ")), 20000));
        pause(3000);
        // Three seconds after the preview win is shown, still no spinnerResult has been sent.
        assertTrue(!server.received.contains(RequestType.spinnerResult));
    }

    @Test
    public void dailyRewardCollect() throws Exception {
        StandInServer server = StandIn.server();
        // cdb 1 with remtime 0 makes the bonus collectable, and totalChips 1500 is what the
        // collect adds.
        server.data.put("dailybonus", new JSONObject("{dbc:2,db:1000,totalChips:1500,frb:200,fc:2,lb:300,likeb:0,benefit:0,vip_bonus:0,cdb:1,remtime:0}"));
        lobby(server);
        long chips = settings().lastChips;
        Driver.click(R.id.btnDailyReward);
        assertTrue(Driver.waitFor(() -> Driver.on(DailyRewards.class), 10000));
        // All eight labels must be on screen before the collect tap.
        assertTrue(Driver.waitFor(() -> Driver.texts().containsAll(java.util.Arrays.asList("100", "2x", "150", "1,000", "2,000", "3,000", "4,000", "5,000")), 10000));
        Driver.click(R.id.reward_collect_linear);
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("You have collected 1,500 chips. Come back tomorrow for more..!"), 10000));
        // The held chips rise by exactly the 1500 collected.
        assertEquals(chips + 1500, settings().lastChips);
    }

    @Test
    public void dailyRewardNotCollectableShowsTheTimeToTheNext() throws Exception {
        StandInServer server = StandIn.server();
        // The same data but with cdb 0 and remtime 3600: the collect button is hidden and a
        // countdown shows instead.
        server.data.put("dailybonus", new JSONObject("{dbc:2,db:1000,totalChips:1500,frb:200,fc:2,lb:300,likeb:0,benefit:0,vip_bonus:0,cdb:0,remtime:3600}"));
        lobby(server);
        Driver.click(R.id.btnDailyReward);
        assertTrue(Driver.waitFor(() -> Driver.on(DailyRewards.class), 10000));
        // 3600 s reads 01:00:00 at first and 00:59:xx a tick later; the 0[01] in the pattern
        // accepts both.
        assertTrue(Driver.waitFor(() -> Driver.text(R.id.extra_chips).matches("Your Next Reward will be Ready in 0[01]:\\d\\d:\\d\\d Hrs\\."), 10000));
        assertEquals(View.GONE, Driver.current.findViewById(R.id.reward_collect_linear).getVisibility());
    }

    @Test
    public void specialGameInstall() throws Exception {
        StandInServer server = StandIn.server();
        // moreGames names one game with an Install button, so More Games opens the single special
        // game screen.
        server.data.put("moreGames", new JSONObject().put("game", "Rummy").put("btn", "Install"));
        lobby(server);
        // INSTALLED_GAMES is sent after the lobby opens and before More Games is tapped.
        assertTrue(Driver.waitFor(() -> server.received.contains(RequestType.INSTALLED_GAMES), 10000));
        Driver.click(R.id.btnMoreGames);
        assertTrue(Driver.waitFor(() -> Driver.on(Special_moregame.class), 10000));
        assertEquals("Rummy", Driver.text(R.id.game_name));
        pause(1100);
        Driver.click(R.id.set_text);
        // peekNextStartedActivity reads the store intent without removing it from the queue.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("http://play.google.com/store/apps/details?id=com.example.rummy", String.valueOf(store.getData()));
        // The install tap also reports SPECIAL_GAME_CLICK to the server.
        assertTrue(Driver.waitFor(() -> server.received.contains(RequestType.SPECIAL_GAME_CLICK), 10000));
    }

    @Test
    public void specialGameClaimShowsTheReward() throws Exception {
        StandInServer server = StandIn.server();
        // With btn set to Claim and a reward of 700, the screen offers the chips instead of an
        // install.
        server.data.put("moreGames", new JSONObject().put("game", "Rummy").put("btn", "Claim").put("reward", 700));
        lobby(server);
        assertTrue(Driver.waitFor(() -> server.received.contains(RequestType.INSTALLED_GAMES), 10000));
        long chips = settings().lastChips;
        Driver.click(R.id.btnMoreGames);
        assertTrue(Driver.waitFor(() -> Driver.on(Special_moregame.class), 10000));
        assertTrue(Driver.text(R.id.chips_total_text).endsWith(" 700 Free Chips"));
        pause(1100);
        Driver.click(R.id.set_text);
        // Claiming shows the success message and adds 700 to the held chips.
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("700 Chips Claimed Successfully!"), 10000));
        assertEquals(chips + 700, settings().lastChips);
    }

    @Test
    public void moreGamesListOpensATappedGame() throws Exception {
        StandInServer server = StandIn.server();
        // An empty game name sends More Games to the list screen, which holds two games; tapping
        // the second opens its store page.
        server.data.put("moreGames", new JSONObject().put("game", ""));
        lobby(server);
        assertTrue(Driver.waitFor(() -> server.received.contains(RequestType.INSTALLED_GAMES), 10000));
        Driver.click(R.id.btnMoreGames);
        assertTrue(Driver.waitFor(() -> Driver.on(new_more_game.class), 10000));
        android.widget.LinearLayout list = (android.widget.LinearLayout) Driver.current.findViewById(R.id.more_game_list);
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("http://play.google.com/store/apps/details?id=com.example.poker", String.valueOf(store.getData()));
    }

    @Test
    public void newGameBannerOpensTheStorePageAndCloses() throws Exception {
        StandInServer server = StandIn.server();
        // A game value holding a banner array opens NewGameProm; the banner's pn sets the package
        // of the store page the tap opens.
        server.data.put("moreGames", new JSONObject().put("game", new JSONObject().put("banner", new JSONArray()
                .put(new JSONObject().put("pn", "com.example.poker").put("bcpath", "").put("banner", "")))));
        lobby(server);
        Driver.click(R.id.btnMoreGames);
        assertTrue(Driver.waitFor(() -> Driver.on(NewGameProm.class), 10000));
        NewGameProm prom = (NewGameProm) Driver.current;
        assertEquals(View.VISIBLE, prom.bannerImage.getVisibility());
        Driver.click(R.id.banner_Image);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("http://play.google.com/store/apps/details?id=com.example.poker", String.valueOf(store.getData()));
        // Tapping the banner also finishes the screen.
        assertTrue(prom.isFinishing());
    }
}
