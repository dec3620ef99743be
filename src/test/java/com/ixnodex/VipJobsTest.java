/*
 * Drives whole journeys from the lobby that StoreJobsTest.lobby() opens: clicks go through Driver,
 * and each step waits a real-time budget for the next screen or text. The server object returned
 * by lobby() pushes messages by RequestType with JSON payloads, and its received list shows what
 * the app sent back. Driver.current follows every activity the app starts, so a test that must go
 * back to the lobby keeps it and sets it as current again.
 */
package com.ixnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.inapp.util.BillingHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;
import testsupport.Driver;
import utils.RequestType;

/** J42, J43, J44: VIP centre, VIP plan, VIP level-up, purchase screens and unlocked modes. */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {
    /** J43: the lobby's VIP button -> VIP_Program -> the VIP centre with the status the server sends; the offer flag opens it too. */
    @Test
    public void vipCentreShowsTheServersStatus() throws Exception {
        // After lobby() the lobby is Driver.current, which the first click needs.
        StandInServer server = StoreJobsTest.lobby();
        Driver.click(R.id.btnVip);
        assertTrue(Driver.waitFor(() -> Driver.on(VIP_Program.class), 10000));
        Driver.click(R.id.btnvipprogram);
        assertTrue(Driver.waitFor(() -> Driver.on(new_Vip_center.class), 20000));
        // Kept so the wait below can tell a newly opened VIP centre from this one.
        Activity centre = Driver.current;
        assertTrue(Driver.text(R.id.vip_status_text).contains("name: Pearl"));

        // the player's stored VIP flag is 1: the server's offer flag opens the VIP centre
        server.push(RequestType.INSTALLED_GAMES, new JSONObject().put("data", new JSONArray()));
        server.push(RequestType.OFFER_FLAG, new JSONObject().put("data", new JSONObject().put("flag", "DEALS")));
        // Only a second new_Vip_center instance satisfies this, not the one still current.
        assertTrue(Driver.waitFor(() -> Driver.on(new_Vip_center.class) && Driver.current != centre, 10000));
    }

    /** J43: the private table's lock -> the VIP plan, unpaid; a new VIP level is shown and shared. */
    @Test
    public void vipPlanUnpaidAndLevelUpShared() throws Exception {
        StandInServer server = StoreJobsTest.lobby();
        Driver.click(R.id.privateLockImage);
        // The wait ends only once "2 Points" is shown, so the price check below reads a filled
        // screen.
        assertTrue(Driver.waitFor(() -> Driver.on(Activity_UnlockVIP.class) && Driver.texts().contains("2 Points"), 20000));
        assertTrue(Driver.texts().contains("1.99"));
        Driver.click(R.id.uv_buy);
        // No purchase is queued with BillingHelper before this buy, unlike the later test that
        // queues plan_1, and the buy ends in this error text.
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("There is some problem purchasing this pack."), 5000));

        // Two levels pushed in order, Pearl then Emerald; the level-up screen must show the last
        // one.
        for (String level : new String[]{"Pearl", "Emerald"}) {
            server.push(RequestType.VIP_LEVEL, new JSONObject().put("data", new JSONObject().put("vip", 1)
                    .put("vip_lvls", new JSONObject().put("name", level)).put("benefits", new JSONObject())));
        }
        assertTrue(Driver.waitFor(() -> Driver.on(Vip_level_up.class), 10000));
        assertEquals("Emerald", Driver.text(R.id.level_name));
        Driver.click(R.id.ok_btn); // no Facebook id: log in, then share; a shared level-up closes
        assertTrue(Driver.waitFor(() -> Driver.current.isFinishing(), 10000));
    }

    /** J42: Purchse_complete shows what was bought; the VIP plan bought -> Purchase_private -> PrivateTable. */
    @Test
    public void purchasesShowWhatWasBought() throws Exception {
        StoreJobsTest.lobby();
        // Kept because Driver.current moves to each started activity and the second half starts
        // from the lobby again.
        Activity lobby = Driver.current;
        Driver.click(R.id.chipsText);
        assertTrue(Driver.waitFor(() -> Driver.on(Store.class), 20000));
        // Queued before the pack is tapped, so the store's purchase completes instead of failing.
        BillingHelper.queueTestPurchase("chips_1");
        StoreJobsTest.tapFirstPack(R.id.store_listview, R.id.store_row_price);
        assertTrue(Driver.waitFor(() -> Driver.on(Purchse_complete.class), 20000));
        assertTrue(Driver.texts().contains("added 10,000 chips and 1 VIP points..."));

        // Sets the lobby back as current by hand; it was never finished, so its views still take
        // clicks.
        Driver.current = lobby;
        Driver.click(R.id.privateLockImage);
        assertTrue(Driver.waitFor(() -> Driver.on(Activity_UnlockVIP.class) && Driver.texts().contains("2 Points"), 20000));
        BillingHelper.queueTestPurchase("plan_1");
        Driver.click(R.id.uv_buy);
        assertTrue(Driver.waitFor(() -> Driver.on(Purchase_private.class), 20000));
        // The same points as on the plan screen, here split over two lines.
        assertEquals("2\nPoints", Driver.text(R.id.text3));
        Driver.click(R.id.ok_text);
        assertTrue(Driver.waitFor(() -> Driver.on(PrivateTable.class), 10000));
    }

    /** J44: an unlocked slot is announced and Play opens it; the lucky draw's invite (no Facebook id) -> UnlockNewModes -> "Login Now!" logs in through the lobby. */
    @Test
    public void unlockedModesAndFacebookLogin() throws Exception {
        StandInServer server = StoreJobsTest.lobby();
        Activity lobby = Driver.current;
        // slot is 1 and video_poker 0, and the unlock announcement that follows names only the
        // Slot Machine.
        server.push(RequestType.SCPMBR, new JSONObject().put("data", new JSONObject().put("slot", 1).put("video_poker", 0)));
        assertTrue(Driver.waitFor(() -> Driver.on(Unlock.class), 10000));
        assertTrue(Driver.text(R.id.txt_unlock).endsWith("Slot Machine"));
        Driver.click(R.id.btn_play);
        assertTrue(Driver.waitFor(() -> Driver.on(SlotMachine.class), 10000));

        Driver.current = lobby;
        Driver.click(R.id.btnLuckyDraw);
        assertTrue(Driver.waitFor(() -> Driver.on(Activity_LuckyDraw.class), 10000));
        Activity_LuckyDraw draw = (Activity_LuckyDraw) Driver.current;
        // The click waits until the button reads "Invite Friends".
        assertTrue(Driver.waitFor(() -> "Invite Friends".equals(draw.inviteButton.getText().toString()), 10000));
        Driver.click(R.id.luckydraw_inviteFrd);
        assertTrue(Driver.waitFor(() -> Driver.on(UnlockNewModes.class), 10000));
        assertTrue(Driver.texts().contains("You must have Facebook Login!"));
        // button1 of the latest shown dialog is the "Login Now!" choice named in the test's
        // description.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        // Passes once the app has sent LOGIN_FACEBOOK to the server.
        assertTrue(Driver.waitFor(() -> server.received.contains(RequestType.LOGIN_FACEBOOK), 10000));
    }
}
