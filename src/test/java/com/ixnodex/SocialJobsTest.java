package com.ixnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;
import testsupport.Driver;
import testsupport.StandIn;
import utils.PreferenceManager;
import utils.RequestType;

/** J45-J49: profile, report, buddies, inbox, share, from the lobby. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {
    static void dialogClick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** The lobby, once the login's screens have settled. */
    static StandInServer lobby(StandInServer server) throws Exception {
        StoreJobsTest.enterLobby(server);
        int[] steps = {0};
        Driver.waitFor(() -> ++steps[0] > 50, 60000); // 5 s of the app's clock
        return server;
    }

    /** Waits for done, failing with the screen shown. */
    static void await(java.util.function.BooleanSupplier done, long realMillis) throws Exception {
        assertTrue(Driver.screen(), Driver.waitFor(done, realMillis));
    }

    static boolean shows(String text) {
        return Driver.texts().contains(text);
    }

    @Test
    public void ownProfileRename() throws Exception {
        lobby(StandIn.server());
        Driver.click(R.id.profilePic);
        await(() -> Driver.on(Activity_Profile.class), 20000);
        assertEquals(PreferenceManager.getUserName(), Driver.text(R.id.profile_name));
        Driver.click(R.id.profile_edit_name);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.name_input)).setText(" ");
        dialogClick(R.id.name_save);
        await(() -> shows("Please enter a Valid Name."), 5000);
        Driver.click(R.id.profile_edit_name);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.name_input)).setText("Neo");
        dialogClick(R.id.name_save);
        await(() -> Driver.text(R.id.profile_name).equals("Neo"), 10000);
    }

    /** J45 (another player's profile from Buddies) and J46 (report). */
    @Test
    public void buddyProfileReport() throws Exception {
        StandInServer server = lobby(StandIn.server());
        Driver.click(R.id.btnBuddies);
        await(() -> Driver.on(Activity_Buddies.class) && shows("Ann"), 20000);
        Driver.click(R.id.buddes_lin_midle1);
        await(() -> Driver.on(Activity_Profile.class), 20000);
        assertEquals("Ann", Driver.text(R.id.profile_name));
        Driver.click(R.id.profile_report);
        await(() -> Driver.on(Activity_ReportUser.class), 5000);
        Driver.click(R.id.report_reason1);
        Driver.click(R.id.report_submit);
        await(() -> shows("We have recorded your Report and will take necessary actions !"), 10000);
        assertTrue(server.received.contains(RequestType.REPORT_USER));
    }

    @Test
    public void buddiesFilterAndJoin() throws Exception {
        StandInServer server = StandIn.server();
        server.data.getJSONObject("newUser").put("Chips", 100000);
        lobby(server);
        Driver.click(R.id.btnBuddies);
        await(() -> Driver.on(Activity_Buddies.class) && shows("Ann"), 20000);
        Driver.click(R.id.activity_buddies_All);
        await(() -> shows("Bob"), 10000);
        ((EditText) Driver.current.findViewById(R.id.search_edit)).setText("zz");
        await(() -> shows("No Friend Found!"), 5000);
        ((EditText) Driver.current.findViewById(R.id.search_edit)).setText("");
        await(() -> shows("Ann"), 5000);
        Driver.click(R.id.buddies_sendbtn);
        await(() -> shows("Join Now!"), 10000);
        dialogClick(R.id.dia_btn_1);
        await(() -> Driver.on(PlayScreen.class), 20000);
    }

    @Test
    public void inboxListAndDecline() throws Exception {
        lobby(StandIn.server());
        Driver.click(R.id.btnInbox);
        await(() -> Driver.on(Activity_Inbox.class) && shows("Ann : Hi!"), 20000);
        assertTrue(shows("Unread Messages"));
        Driver.click(R.id.decline_btn);
        await(() -> shows("No new Message, Check back later!"), 10000);
    }

    @Test
    public void shareOpensShareIntent() throws Exception {
        lobby(StandIn.server());
        Driver.click(R.id.btnShare);
        await(() -> Driver.on(ShareWithFriends.class), 10000);
        Driver.click(R.id.share);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
    }
}
