package com.ixnodex;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.inapp.util.BillingHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;
import testsupport.Driver;
import testsupport.StandIn;
import utils.GameSettings;

/** J37, J38: buying chips and coins from the lobby, unpaid (the billing stand-in) and paid. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    static StandInServer lobby() throws Exception {
        return enterLobby(StandIn.server());
    }

    /** Logs in as a guest against this server (prepared by the caller) and waits for the lobby. */
    static StandInServer enterLobby(StandInServer server) throws Exception {
        Driver.start();
        assertTrue(Driver.waitFor(() -> !server.clients.isEmpty(), 40000));
        Driver.click(R.id.btn_guest);
        assertTrue(Driver.waitFor(() -> Driver.on(Dashboard.class), 40000));
        return server;
    }

    /** Taps the buy control of the first pack row of the chips or coin store. */
    static void tapFirstPack(int listId, int buyId) {
        ListView list = Driver.current.findViewById(listId);
        list.getAdapter().getView(0, null, list).findViewById(buyId).performClick();
    }

    @Test
    public void buyChipsUnpaidThenPaid() throws Exception {
        StandInServer server = lobby();
        Driver.click(R.id.chipsText);
        assertTrue(Driver.waitFor(() -> Driver.on(Store.class), 20000));
        assertTrue(Driver.texts().contains("10,000 Chips"));

        tapFirstPack(R.id.store_listview, R.id.store_row_price);
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("Your transaction is cancelled"), 5000));
        assertTrue(!server.received.contains(utils.RequestType.PURCHASE_SEND));

        long before = GameSettings.getInstance().lastChips;
        BillingHelper.queueTestPurchase("chips_1");
        tapFirstPack(R.id.store_listview, R.id.store_row_price);
        assertTrue(Driver.waitFor(() -> Driver.on(Purchse_complete.class), 20000));
        assertTrue(Driver.waitFor(() -> GameSettings.getInstance().lastChips == before + 10000, 5000));
    }

    @Test
    public void lobbyOfferUnpaid() throws Exception {
        StandInServer server = lobby();
        server.push(utils.RequestType.OFFER_DATA, new JSONObject().put("data", new JSONObject().put("_id", "offer1")
                .put("InAppId", "offer_1").put("Chips", 50000).put("Price", "1.99")));
        assertTrue(Driver.waitFor(() -> GameSettings.getInstance().preferenceStore.offerData != null, 10000));
        Driver.click(R.id.promoOfferLayout);
        assertTrue(Driver.waitFor(() -> Driver.on(New_special_offer.class), 10000));
        assertTrue(Driver.texts().contains("50,000 Chips"));
        Driver.click(R.id.nso_buy);
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("There is some problem purchasing this pack."), 5000));
    }

    @Test
    public void buyCoinsPaid() throws Exception {
        lobby();
        Driver.click(R.id.coinText);
        assertTrue(Driver.waitFor(() -> Driver.on(Coin_per.class), 20000));
        long before = GameSettings.getInstance().coins;
        BillingHelper.queueTestPurchase("coins_3");
        // the coin list shows the server's packs in reverse order: coins_3 first
        tapFirstPack(R.id.coin_listview, R.id.ad_co_coins_lin);
        assertTrue(Driver.waitFor(() -> Driver.on(Purchse_complete.class), 20000));
        assertTrue(Driver.waitFor(() -> GameSettings.getInstance().coins == before + 150, 5000));
    }
}
