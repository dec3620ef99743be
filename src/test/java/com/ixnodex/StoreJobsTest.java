/*
 * Drives the app's store, offer, out-of-chips and free-chips screens end to end under Robolectric,
 * against a StandInServer whose data and config a test may edit before logging in. Each test
 * reaches the lobby through enterLobby, moves through screens with Driver, and calls server.push
 * to deliver the replies that open the server-driven screens. A purchase completes only when
 * BillingHelper.queueTestPurchase has named its product before the buy tap; otherwise the tap ends
 * in a cancel or problem message. Results are read from the GameSettings singleton (lastChips,
 * coins, offerData, webView) and from server.received, the requests the app sent.
 */
package com.ixnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.inapp.util.BillingHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;
import testsupport.Driver;
import testsupport.StandIn;
import utils.GameSettings;

/**
 * J37, J38: buying chips and coins from the lobby, unpaid (the billing stand-in) and paid; J39 offers;
 * J40 out of chips (the rewarded video, sharing, the store); J41 free chips (the video, the post),
 * the chips offer and the chip history.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    /**
     * Uses StandIn.server() data as it comes; tests that need other chips, packs or config build
     * the server themselves and call enterLobby directly.
     */
    static StandInServer lobby() throws Exception {
        return enterLobby(StandIn.server());
    }

    /** Logs in as a guest against this server (prepared by the caller) and waits for the lobby. */
    static StandInServer enterLobby(StandInServer server) throws Exception {
        Driver.start();
        // Login shows its buttons after its saved-session check: a tap before that logs in twice (two lobbies)
        assertTrue(Driver.waitFor(() -> Driver.current.findViewById(R.id.btn_guest).isShown(), 40000));
        Driver.click(R.id.btn_guest);
        // Returns the same server it was given, so callers can keep pushing replies to it and
        // reading its received list.
        assertTrue(Driver.waitFor(() -> Driver.on(Dashboard.class), 40000));
        return server;
    }

    /** Taps the buy control of the first pack row of the chips or coin store. */
    static void tapFirstPack(int listId, int buyId) {
        // The list is looked up in whichever activity Driver tracks as current, so the store
        // screen must already be on top.
        ListView list = Driver.current.findViewById(listId);
        // getView(0, null, list) inflates a fresh row for the first pack instead of using the one
        // on screen; the click only works because the adapter attaches the buy control's listener
        // inside getView.
        list.getAdapter().getView(0, null, list).findViewById(buyId).performClick();
    }

    @Test
    public void buyChipsUnpaidThenPaid() throws Exception {
        StandInServer server = lobby();
        Driver.click(R.id.chipsText);
        assertTrue(Driver.waitFor(() -> Driver.on(Store.class), 20000));
        assertTrue(Driver.texts().contains("10,000 Chips"));

        // Nothing is queued yet, so this first tap must end in the cancel message.
        tapFirstPack(R.id.store_listview, R.id.store_row_price);
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("Your transaction is cancelled"), 5000));
        // A cancelled purchase never reaches the server: PURCHASE_SEND is absent from
        // server.received.
        assertTrue(!server.received.contains(utils.RequestType.PURCHASE_SEND));

        // Read before queuing, so the check below measures only this pack: a start of N must
        // become N + 10,000, the first row's 10,000 Chips.
        long before = GameSettings.getInstance().lastChips;
        // chips_1 is the first row's product, so the next tap on that same row completes.
        BillingHelper.queueTestPurchase("chips_1");
        tapFirstPack(R.id.store_listview, R.id.store_row_price);
        assertTrue(Driver.waitFor(() -> Driver.on(Purchse_complete.class), 20000));
        // Polled because the credit can land after Purchse_complete has opened.
        assertTrue(Driver.waitFor(() -> GameSettings.getInstance().lastChips == before + 10000, 5000));
    }

    @Test
    public void lobbyOfferUnpaid() throws Exception {
        StandInServer server = lobby();
        // The offer carries an InAppId, but no purchase is queued for it, so buying must fail.
        server.push(utils.RequestType.OFFER_DATA, new JSONObject().put("data", new JSONObject().put("_id", "offer1")
                .put("InAppId", "offer_1").put("Chips", 50000).put("Price", "1.99")));
        // Waits until the offer is stored in preferenceStore before tapping the promo layout that
        // shows it.
        assertTrue(Driver.waitFor(() -> GameSettings.getInstance().preferenceStore.offerData != null, 10000));
        Driver.click(R.id.promoOfferLayout);
        assertTrue(Driver.waitFor(() -> Driver.on(New_special_offer.class), 10000));
        assertTrue(Driver.texts().contains("50,000 Chips"));
        Driver.click(R.id.nso_buy);
        // An unpaid offer gives a different failure text from the store's cancel message.
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("There is some problem purchasing this pack."), 5000));
    }

    @Test
    public void buyCoinsPaid() throws Exception {
        lobby();
        Driver.click(R.id.coinText);
        assertTrue(Driver.waitFor(() -> Driver.on(Coin_per.class), 20000));
        // Coins are counted apart from lastChips; this pack must raise them by 150, e.g. 40
        // becomes 190.
        long before = GameSettings.getInstance().coins;
        BillingHelper.queueTestPurchase("coins_3");
        // the coin list shows the server's packs in reverse order: coins_3 first
        tapFirstPack(R.id.coin_listview, R.id.ad_co_coins_lin);
        assertTrue(Driver.waitFor(() -> Driver.on(Purchse_complete.class), 20000));
        assertTrue(Driver.waitFor(() -> GameSettings.getInstance().coins == before + 150, 5000));
    }

    @Test
    public void coinStoreOfOnePack() throws Exception {
        StandInServer server = StandIn.server();
        // Replaces coinStore with a one-element array holding its first pack, before login, so the
        // app loads the shortened list.
        server.data.put("coinStore", new JSONArray().put(server.data.getJSONArray("coinStore").get(0)));
        enterLobby(server);
        Driver.click(R.id.coinText);
        assertTrue(Driver.waitFor(() -> Driver.on(Coin_per.class), 20000));
        ListView list = Driver.current.findViewById(R.id.coin_listview);
        // The adapter can be set after the screen opens, so the wait checks it is non-null before
        // requiring exactly one row.
        assertTrue(Driver.waitFor(() -> list.getAdapter() != null && list.getCount() == 1, 10000));
    }

    static void tapDialog(int id) {
        // Clicks a view in the dialog Robolectric's ShadowDialog saw last; callers wait for that
        // dialog's text first.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** The server offers a table whose stake the guest's 5,000 chips can't cover: Join opens Out_of_Chips. */
    static void openOutOfChips(StandInServer server) throws Exception {
        server.push(utils.RequestType.SUBBR, new JSONObject().put("flag", true).put("data", new JSONObject().put("_id", "500").put("bv", 5000)));
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("Join"), 10000));
        // The first button of the table dialog, the one labelled Join.
        tapDialog(R.id.dia_btn_1);
        assertTrue(Driver.waitFor(() -> Driver.on(Out_of_Chips.class), 10000));
        assertTrue(Driver.texts().contains("Out of Chips"));
    }

    @Test
    public void j40OutOfChipsVideoThenShare() throws Exception {
        StandInServer server = lobby();
        openOutOfChips(server);
        // Held as its own type to reach watchDialog and, later, to see that this screen finishes.
        Out_of_Chips screen = (Out_of_Chips) Driver.current;
        // the lobby has a video loaded: Watch Video opens the video dialog, whose Get chips plays it
        Driver.click(R.id.watch_txt);
        assertTrue(Driver.waitFor(() -> screen.watchDialog != null && screen.watchDialog.isShowing(), 5000));
        // Baseline taken just before the video plays; the 500 reward turns the guest's 5,000 into
        // 5,500.
        long watched = GameSettings.getInstance().lastChips;
        screen.watchDialog.findViewById(R.id.dia_btn_1).performClick();
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("500 Chips credited in your account. Watch more videos to get more FREE Chips!"), 10000));
        // Both the REWARD_VIDEO request and the 500-chip credit are required.
        assertTrue(server.received.contains(utils.RequestType.REWARD_VIDEO) && GameSettings.getInstance().lastChips == watched + 500);
        // Closes the credit dialog before the share is tried.
        tapDialog(R.id.dia_btn_1);
        int[] steps = {0};
        // waitFor serves only to let thirteen polls go by; its result is dropped.
        Driver.waitFor(() -> ++steps[0] > 12, 10000);   // the screen ignores a tap within a second of the last
        // Taken after the video credit, so the share alone must add 1,000.
        long before = GameSettings.getInstance().lastChips;
        Driver.click(R.id.freechips_txt);   // signs in (stand-in), shares, reports the share
        // The share ends with UPDATE_FLAG sent and this Out_of_Chips screen finishing.
        assertTrue(Driver.waitFor(() -> server.received.contains(utils.RequestType.UPDATE_FLAG) && screen.isFinishing(), 10000));
        assertTrue(Driver.waitFor(() -> GameSettings.getInstance().lastChips == before + 1000, 10000));
    }

    @Test
    public void j40OutOfChipsOpensTheStore() throws Exception {
        openOutOfChips(lobby());
        // The store option leads to the chips store, whose first pack shows 10,000 Chips.
        Driver.click(R.id.store_txt);
        assertTrue(Driver.waitFor(() -> Driver.on(Store.class), 10000));
        assertTrue(Driver.texts().contains("10,000 Chips"));
    }

    @Test
    public void j41FreeChipsVideoAndPost() throws Exception {
        StandInServer server = lobby();
        Driver.click(R.id.freeChipsButton);
        assertTrue(Driver.waitFor(() -> Driver.on(GetFreeChips.class), 10000));
        // One baseline covers both rewards: 500 for the video and then 1,000 for the post, checked
        // together as before + 1,500.
        long before = GameSettings.getInstance().lastChips;
        // the lobby's loaded video plays; the server's reward is credited
        Driver.click(R.id.tvWatchVideoNew);
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("500 Chips credited in your account. Watch more videos to get more FREE Chips!"), 10000));
        assertTrue(server.received.contains(utils.RequestType.REWARD_VIDEO) && GameSettings.getInstance().lastChips == before + 500);
        tapDialog(R.id.dia_btn_1);
        Driver.click(R.id.btn_post_twitter);
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("You have been rewarded\n1000 Chips !"), 10000));
        assertEquals(before + 500 + 1000, GameSettings.getInstance().lastChips);
        // After the post reward, SET_FLAG has been sent and the post button is disabled.
        assertTrue(server.received.contains(utils.RequestType.SET_FLAG) && !Driver.current.findViewById(R.id.btn_post_twitter).isEnabled());
    }

    @Test
    public void j41ChipHistoryListedThenTheChipsOfferBought() throws Exception {
        StandInServer server = lobby();
        Dashboard lobby = (Dashboard) Driver.current;
        // A GMR reply with one history entry opens ChipsHistory by itself; its row joins t and
        // Chips with two spaces.
        server.push(utils.RequestType.GMR, new JSONObject().put("data", new org.json.JSONArray()
                .put(new JSONObject().put("t", "Video Reward").put("Chips", 500))));
        assertTrue(Driver.waitFor(() -> Driver.on(ChipsHistory.class), 10000));
        assertTrue(Driver.texts().contains("Video Reward  500"));
        // The Dashboard captured before the history opened is handed to LobbyJobsTest.back before
        // the next push.
        LobbyJobsTest.back(lobby);

        // OFFER_CHIPS opens Chips_free straight away, whereas OFFER_DATA above only stores the
        // offer.
        server.push(utils.RequestType.OFFER_CHIPS, new JSONObject().put("data", new JSONObject().put("_id", "plan1")
                .put("InAppId", "plan_1").put("Chips", 20000).put("Price", "1.99")));
        assertTrue(Driver.waitFor(() -> Driver.on(Chips_free.class), 10000));
        assertTrue(Driver.texts().contains("20,000 Chips"));
        long before = GameSettings.getInstance().lastChips;
        // Queued as plan_1, the offer's InAppId, so nso_buy completes and credits its 20,000
        // chips.
        BillingHelper.queueTestPurchase("plan_1");
        Driver.click(R.id.nso_buy);
        assertTrue(Driver.waitFor(() -> Driver.on(Purchse_complete.class), 20000));
        assertTrue(Driver.waitFor(() -> GameSettings.getInstance().lastChips == before + 20000, 5000));
    }

    @Test
    public void j39StakeTooHighOpensTheChipsOfferAndBuysIt() throws Exception {
        StandInServer server = StandIn.server();
        // Set before login, so the account starts with 150 chips.
        server.data.getJSONObject("newUser").put("Chips", 150);
        enterLobby(server);
        server.push(utils.RequestType.OFFER_DATA, new JSONObject().put("data", new JSONObject().put("_id", "plan1")
                .put("InAppId", "plan_1").put("Chips", 20000).put("Price", "1.99")));
        // The offer is stored before Play now, so the refused stake can open it as
        // New_special_offer.
        assertTrue(Driver.waitFor(() -> GameSettings.getInstance().preferenceStore.offerData != null, 10000));
        Driver.click(R.id.btnPlayNow);
        assertTrue(Driver.waitFor(() -> Driver.on(PrivateTableUserSelection.class) && Driver.current.findViewById(R.id.create1) != null, 20000));
        Driver.click(R.id.create1);   // a 100 stake needs 200 chips
        assertTrue(Driver.waitFor(() -> Driver.on(New_special_offer.class), 10000));
        BillingHelper.queueTestPurchase("plan_1");
        Driver.click(R.id.nso_buy);
        assertTrue(Driver.waitFor(() -> Driver.on(Purchse_complete.class), 20000));
        Activity complete = Driver.current;   // opened once: the lobby is not handed the reply again
        // Passes only if waitFor returns false: the same Purchse_complete stays on top for the
        // full two seconds.
        assertTrue(!Driver.waitFor(() -> Driver.current != complete, 2000));
        // 150 + 20,000 = 20,150: the starting chips plus one credit of the offer.
        assertTrue(Driver.waitFor(() -> GameSettings.getInstance().lastChips == 150 + 20000, 5000));
    }

    /** The server's share-link reply opens the lobby's promo page (its page load stands in for the browser). */
    static void openPromoPage(StandInServer server) throws Exception {
        // The final wait demands a different activity, so an already open page cannot satisfy it.
        Activity before = Driver.current;
        // GameSettings keeps the WebView between calls; only the first call sees null and has to
        // finish the page load itself.
        boolean preloaded = GameSettings.getInstance().webView != null;
        server.push(utils.RequestType.SHARE_LINK, new JSONObject().put("flag", true).put("data", new JSONObject().put("link", "http://localhost/")));
        if (!preloaded) {   // the first reply loads the page off-screen; the finished load opens it
            assertTrue(Driver.waitFor(() -> GameSettings.getInstance().webView != null, 10000));
            WebView page = GameSettings.getInstance().webView;
            // Robolectric loads no pages, so the test calls the client's onPageFinished with the
            // stored promoUrl.
            shadowOf(page).getWebViewClient().onPageFinished(page, GameSettings.getInstance().promoUrl);
        }
        assertTrue(Driver.waitFor(() -> Driver.current != before && Driver.on(WebActivitytwo.class), 10000));
    }

    /** A tap on a link of the page on screen. */
    static void link(WebView page, String query) {
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://localhost/offer?" + query);
    }

    @Test
    public void j39OfferPagesCloseMissOfferAndBuyAPack() throws Exception {
        StandInServer server = StandIn.server();
        // Both URLs go into config before login; offerPageUrl is later loaded with det=android
        // appended.
        server.config.put("promoUrl", "http://localhost/promo").put("offerPageUrl", "http://localhost/offers");
        enterLobby(server);
        server.push(utils.RequestType.OFFER_DATA, new JSONObject().put("data", new JSONObject().put("_id", "offer1")
                .put("DashImage", "offer.png").put("PlanType", "Multi Offer")));
        assertTrue(Driver.waitFor(() -> GameSettings.getInstance().preferenceStore.offerData != null, 10000));

        openPromoPage(server);
        // The same WebView serves all three openings below, since later calls find it preloaded.
        WebView page = GameSettings.getInstance().webView;
        link(page, "id=close");
        // id=close finishes the promo page without any wait.
        assertTrue(Driver.current.isFinishing());
        openPromoPage(server);
        // id=miss shows the missed-offer dialog, whose button then finishes the page.
        link(page, "id=miss");
        assertTrue(Driver.texts().contains("Oops You have missed the offer."));
        tapDialog(R.id.dia_btn_1);
        assertTrue(Driver.current.isFinishing());
        openPromoPage(server);
        // id=offer sends OFFER_CLICK and opens WebActivitythree on the offers URL.
        link(page, "id=offer");
        assertTrue(Driver.waitFor(() -> Driver.on(WebActivitythree.class), 10000));
        assertTrue(server.received.contains(utils.RequestType.OFFER_CLICK));
        WebView packs = ((WebActivitythree) Driver.current).webView;
        assertTrue(shadowOf(packs).getLastLoadedUrl().equals("http://localhost/offers?det=android"));

        long before = GameSettings.getInstance().lastChips;
        BillingHelper.queueTestPurchase("chips_1");
        // The pack link names product, plan, store and price; chips_1 is queued, so it completes
        // and adds 10,000 like the store's first pack.
        link(packs, "id=chips&InAppId=chips_1&PlanId=chips1&StoreType=chip_store&USD_Price=0.99");
        assertTrue(Driver.waitFor(() -> Driver.on(Purchse_complete.class), 20000));
        assertTrue(Driver.waitFor(() -> GameSettings.getInstance().lastChips == before + 10000, 5000));
    }

    @Test
    public void j39LimitedStockOfferShowsItsStockAndIsBought() throws Exception {
        StandInServer server = StandIn.server();
        server.config.put("promoUrl", "http://localhost/promo");
        enterLobby(server);
        // A Limited Stock offer opens Activity_SpecialOffer_new from the promo page.
        server.push(utils.RequestType.OFFER_DATA, new JSONObject().put("data", new JSONObject().put("_id", "plan1").put("InAppId", "plan_1")
                .put("DashImage", "offer.png").put("PlanType", "Limited Stock").put("Price", "1.99")));
        assertTrue(Driver.waitFor(() -> GameSettings.getInstance().preferenceStore.offerData != null, 10000));
        openPromoPage(server);
        link(GameSettings.getInstance().webView, "id=offer");
        assertTrue(Driver.waitFor(() -> Driver.on(Activity_SpecialOffer_new.class), 10000));

        // Stock and sold counts for the offer's _id: 30 of 120 sold is 30 / 120 = 25%, the text
        // the screen must show.
        server.push(utils.RequestType.USER_ONLINE_CHIPS_COUNT, new JSONObject().put("data", new JSONObject().put("_id", "plan1").put("Stock", 120).put("Sold", 30)));
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("25%"), 10000));
        long before = GameSettings.getInstance().lastChips;
        BillingHelper.queueTestPurchase("plan_1");
        Driver.click(R.id.so_buy);
        assertTrue(Driver.waitFor(() -> Driver.on(Purchse_complete.class), 20000));
        // plan_1 credits 20,000 chips here as well.
        assertTrue(Driver.waitFor(() -> GameSettings.getInstance().lastChips == before + 20000, 5000));
    }
}
