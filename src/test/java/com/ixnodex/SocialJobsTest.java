/*
 * Robolectric tests walk the lobby's social screens against a StandInServer: profile and avatar,
 * photo upload, a buddy's profile with chat, chips and report, the buddies lists and search, the
 * inbox, chips requests, invites and sharing. The class also holds helpers that other test classes
 * call (`lobby`, `await`, `shows`, `sent`, `dialogClick`, `dialogType`). Outgoing requests are
 * checked by name in `server.received` and by content in `server.requests`, where `sent()` picks
 * the newest match. The dialog helpers act on whatever dialog ShadowDialog reports last, so each
 * must follow the click that opens its dialog.
 */
package com.ixnodex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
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

/** J45-J49: profile, avatar, report, buddies, inbox, chips requests, invites, share, from the lobby. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {
    /**
     * Ann's id, expected as "tu" of chat and inbox replies and as the first "to" of the chips
     * request.
     */
    static final String ANN = "b0000000000000000000001";

    static void dialogClick(int id) {
        // Acts on the newest dialog; called before the intended one opens, it clicks in an older
        // dialog or fails on a missing view.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    static void dialogType(int id, String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
    }

    /** The lobby, once the login's screens have settled. */
    static StandInServer lobby(StandInServer server) throws Exception {
        StoreJobsTest.enterLobby(server);
        int[] steps = {0};
        // The condition counts its own evaluations and turns true on the 51st poll; the 60 s
        // real-time limit only bounds the wait, and the result is ignored.
        Driver.waitFor(() -> ++steps[0] > 50, 60000); // 5 s of the app's clock
        return server;
    }

    /** Waits for done, failing with the screen shown. */
    static void await(java.util.function.BooleanSupplier done, long realMillis) throws Exception {
        boolean met = Driver.waitFor(done, realMillis);
        // On timeout the failure message is `Driver.screen()`, showing what was on screen instead.
        assertTrue(Driver.screen(), met);
    }

    static boolean shows(String text) {
        // An exact match against one whole text; tests needing a substring search
        // `Driver.texts().toString()` instead.
        return Driver.texts().contains(text);
    }

    /** The data of the last request of this name the server received. */
    static JSONObject sent(StandInServer server, String name) throws Exception {
        // Waits until the name has arrived, so the scan below finds at least one request.
        await(() -> server.received.contains(name), 10000);
        JSONObject last = null;
        // Requests are scanned in order and each match overwrites the last, so a request sent
        // twice yields its newest data, e.g. the second SET_AVATAR_IMAGE in the avatar test.
        for (JSONObject request : server.requests) if (request.getString("en").equals(name)) last = request;
        return last.getJSONObject("data");
    }

    static Activity_Profile ownProfile() throws Exception {
        // The lobby's own picture opens the player's own profile.
        Driver.click(R.id.profilePic);
        await(() -> Driver.on(Activity_Profile.class), 20000);
        return (Activity_Profile) Driver.current;
    }

    @Test
    public void ownProfileRename() throws Exception {
        lobby(StandIn.server());
        ownProfile();
        assertEquals(PreferenceManager.getUserName(), Driver.text(R.id.profile_name));
        Driver.click(R.id.profile_edit_name);
        // A name of only a space is refused with the notice awaited below, and the dialog is
        // opened again for the valid name.
        dialogType(R.id.name_input, " ");
        dialogClick(R.id.name_save);
        await(() -> shows("Please enter a Valid Name."), 5000);
        Driver.click(R.id.profile_edit_name);
        dialogType(R.id.name_input, "Neo");
        dialogClick(R.id.name_save);
        await(() -> Driver.text(R.id.profile_name).equals("Neo"), 10000);
    }

    static void openAvatars(Activity_Profile profile) throws Exception {
        // The avatar screen of the previous round finished on top of the profile, so
        // Driver.current is set back to the profile before clicking it.
        Driver.current = profile;
        Driver.click(R.id.profile_picture);
        // The first picture dialog button leads to avatars; the second, in uploadPhoto, to the
        // image picker.
        dialogClick(R.id.dia_btn_1);
        await(() -> Driver.on(Activity_AvtarSelection.class), 10000);
    }

    static void tapAvatar(String image) {
        Activity_AvtarSelection screen = (Activity_AvtarSelection) Driver.current;
        // Clicks each entry whose image id matches, passing the index as both position and id with
        // no view; an unknown image clicks nothing.
        for (int i = 0; i < screen.avatarList.size(); i++)
            if (screen.avatarList.get(i).getImageId().equals(image)) screen.avatarGrid.performItemClick(null, i, i);
    }

    /** J45: an owned avatar is set; one bought with coins is set; too few coins open the store. */
    @Test
    public void avatarPickBuyAndTooFewCoins() throws Exception {
        StandInServer server = lobby(StandIn.server());
        Activity_Profile profile = ownProfile();
        openAvatars(profile);
        tapAvatar("avatar1");
        // The selection screen finishing shows that the pick was accepted.
        await(() -> Driver.current.isFinishing(), 10000);
        assertEquals("avatar1", sent(server, RequestType.SET_AVATAR_IMAGE).getString("AvatarImage"));
        // An avatar already owned is only set, never bought.
        assertFalse(server.received.contains(RequestType.PURCHASE_AVATAR));

        openAvatars(profile);
        tapAvatar("avatar2");
        await(() -> Driver.current.isFinishing(), 10000);
        // A bought avatar sends a purchase with its id "a2" and then a set request; 5 coins remain
        // afterward.
        assertEquals("a2", sent(server, RequestType.PURCHASE_AVATAR).getString("AvatarId"));
        assertEquals("avatar2", sent(server, RequestType.SET_AVATAR_IMAGE).getString("AvatarImage"));
        assertEquals(5, utils.GameSettings.getInstance().coins);

        openAvatars(profile);
        tapAvatar("avatar3");
        // Too few coins for "avatar3" leads to the Store, not to a purchase.
        await(() -> Driver.on(Store.class), 10000);
    }

    /** J45: a photo from the image picker is uploaded to the server and becomes the picture. */
    @Test
    public void uploadPhoto() throws Exception {
        StandInServer server = lobby(StandIn.server());
        Activity_Profile profile = ownProfile();
        Driver.click(R.id.profile_picture);
        dialogClick(R.id.dia_btn_2);
        // Takes, and so consumes, the picker intent the profile started, so the result below can
        // be delivered to that same request.
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        // Writes a few known bytes into a temporary file, so the upload can be compared byte for
        // byte.
        Files.write(photo.toPath(), bytes);
        // Returns the file's Uri to the profile as the picker's result, which starts the upload.
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // One path is expected in three places: "pp" of the CPP request, the key of the uploaded
        // bytes, and the new avatarUrl.
        String path = "uploads/" + PreferenceManager.getUid() + ".jpg";
        assertEquals(path, sent(server, RequestType.CPP).getString("pp"));
        assertArrayEquals(bytes, server.uploads.get(path));
        assertEquals(path, utils.GameSettings.getInstance().avatarUrl);
    }

    /** J45 (another player's profile from Buddies: chat, send chips) and J46 (report). */
    @Test
    public void buddyProfileChatChipsReport() throws Exception {
        StandInServer server = lobby(StandIn.server());
        Driver.click(R.id.btnBuddies);
        await(() -> Driver.on(Activity_Buddies.class) && shows("Ann"), 40000);
        // Opens the profile of the first buddy shown, Ann.
        Driver.click(R.id.buddes_lin_midle1);
        await(() -> Driver.on(Activity_Profile.class), 20000);
        assertEquals("Ann", Driver.text(R.id.profile_name));
        assertFalse(Driver.current.findViewById(R.id.profile_add_buddy).isShown()); // already a buddy

        Driver.click(R.id.profile_chat);
        // Waits until the newest dialog is the chat dialog, so the typing below goes to its input.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.chat_input) != null, 10000);
        dialogType(R.id.chat_input, "Hello Ann");
        dialogClick(R.id.chat_send);
        JSONObject chat = sent(server, RequestType.SEND_CHAT);
        assertEquals(ANN, chat.getString("tu"));
        assertEquals("Hello Ann", chat.getString("m"));
        await(() -> shows("Hello Ann"), 5000);
        dialogClick(R.id.chat_close);

        Driver.click(R.id.profile_send_chips);
        // The same GAME_REQUEST name is used for sending chips ("t" = "send") and asking for them
        // ("askChips" in the lobby test).
        assertEquals("send", sent(server, RequestType.GAME_REQUEST).getString("t"));
        // The send button is disabled once the request has gone out.
        await(() -> !Driver.current.findViewById(R.id.profile_send_chips).isEnabled(), 5000);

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
        await(() -> Driver.on(Activity_Buddies.class) && shows("Ann"), 40000);
        // The All tab adds players who are not buddies, such as Bob.
        Driver.click(R.id.activity_buddies_All);
        await(() -> shows("Bob"), 10000);
        ((EditText) Driver.current.findViewById(R.id.search_edit)).setText("zz");
        // A filter with no match shows the empty notice; clearing it brings the full list back.
        await(() -> shows("No Friend Found!"), 5000);
        ((EditText) Driver.current.findViewById(R.id.search_edit)).setText("");
        await(() -> shows("Ann"), 5000);
        // Clicks the first send button found, taken here as Ann's row.
        Driver.click(R.id.buddies_sendbtn);
        await(() -> shows("Join Now!"), 10000);
        dialogClick(R.id.dia_btn_1);
        await(() -> Driver.on(PlayScreen.class), 20000);
    }

    static void searchId(String id) {
        ((EditText) Driver.current.findViewById(R.id.search_edit)).setText(id);
        Driver.click(R.id.buddies_search_btn);
    }

    /** J47: search by unique id, remove and add a buddy, an unknown id; the blocked list and unblock. */
    @Test
    public void buddiesSearchAddRemoveAndUnblock() throws Exception {
        StandInServer server = lobby(StandIn.server());
        Driver.click(R.id.btnBuddies);
        await(() -> Driver.on(Activity_Buddies.class) && shows("Ann"), 40000);
        Driver.click(R.id.activity_buddies_searchbyid);
        // The second player is already a buddy, so the result offers removal; the removal request
        // carries the id as "BuId".
        searchId("b0000000000000000000002");
        await(() -> Driver.text(R.id.btnAddRemove).equals("Remove Buddy"), 10000);
        Driver.click(R.id.btnAddRemove);
        assertEquals("b0000000000000000000002", sent(server, RequestType.REMOVE_BUDDY).getString("BuId"));
        searchId("b0000000000000000000002");
        // The same search after removal offers adding instead.
        await(() -> Driver.text(R.id.btnAddRemove).equals("Add Buddy"), 10000);
        Driver.click(R.id.btnAddRemove);
        await(() -> shows("Friend request sent successfully !"), 5000);
        assertEquals("b0000000000000000000002", sent(server, RequestType.ADD_BUDDY).getString("BuId"));
        dialogClick(R.id.dia_btn_1);
        // An id the server does not know gives the invalid-id notice.
        searchId("nobody");
        await(() -> shows("Invalid Unique Id!"), 10000);
        dialogClick(R.id.dia_btn_1);

        // This tab lists Cid for unblocking; that request carries the id as "UId", not "BuId".
        Driver.click(R.id.activity_buddies_fbfriends);
        await(() -> shows("Cid"), 10000);
        Driver.click(R.id.buddies_sendbtn);
        await(() -> shows("Are you sure, want to Unblock this player?"), 5000);
        dialogClick(R.id.dia_btn_1);
        assertEquals("b0000000000000000000003", sent(server, RequestType.UNBLOCK_BUDDY).getString("UId"));
        await(() -> shows("You have unblocked the user !"), 10000);
        dialogClick(R.id.dia_btn_1);
        // After the only blocked player is unblocked, the list shows its empty notice.
        await(() -> shows("You haven't block any Player!"), 10000);
    }

    /** J48: the inbox, a reply in the chat dialog, a declined message and the empty inbox's notice. */
    @Test
    public void inboxReplyAndDecline() throws Exception {
        StandInServer server = lobby(StandIn.server());
        Driver.click(R.id.btnInbox);
        // The inbox shows Ann's message as "Ann : Hi!" under the unread heading.
        await(() -> Driver.on(Activity_Inbox.class) && shows("Ann : Hi!"), 20000);
        assertTrue(shows("Unread Messages"));
        Driver.click(R.id.go_btn);
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.etChatMessage) != null, 10000);
        dialogType(R.id.etChatMessage, "Hi Ann");
        dialogClick(R.id.btnSend);
        // Replies from the inbox go out as SEND_MESSAGE, whereas the profile's chat dialog sends
        // SEND_CHAT.
        JSONObject reply = sent(server, RequestType.SEND_MESSAGE);
        assertEquals(ANN, reply.getString("tu"));
        assertEquals("Hi Ann", reply.getString("m"));
        await(() -> shows("Hi Ann"), 5000);
        dialogClick(R.id.btnClose);
        Driver.click(R.id.decline_btn);
        // Declining the only message leaves the inbox empty.
        await(() -> shows("No new Message, Check back later!"), 10000);
    }

    /** J49: a buddy slot of the lobby asks the friends for chips; an empty slot ("Invite") invites friends. */
    @Test
    public void lobbySlotsAskForChipsAndInvite() throws Exception {
        StandInServer server = StandIn.server();
        // The first buddy gets the fid that the invite later sends as the first entry of
        // "friendsArr".
        server.data.getJSONArray("buddies").getJSONObject(0).put("fid", "1000000000000002");
        Driver.start();
        // Waits for the app to connect to the server before clicking the log-in button.
        await(() -> !server.clients.isEmpty(), 40000);
        Driver.click(R.id.btn_fb);
        await(() -> Driver.on(Dashboard.class), 40000);
        Activity lobby = Driver.current;
        // Slot 1 holds Ann and slot 3 is an empty slot showing "Invite".
        await(() -> Driver.text(R.id.buddyName1).equals("Ann") && Driver.text(R.id.buddyName3).equals("Invite"), 20000);
        Driver.click(R.id.buddyImage1);
        await(() -> Driver.on(Chipsrequest.class) && shows("Ann"), 20000);
        assertEquals("Ask your friends for free chips", Driver.text(R.id.node_text));   // the lookup config's text
        // Selecting all sends the request and finishes the screen.
        Driver.click(R.id.invite_selectalltext);
        await(() -> Driver.current.isFinishing(), 10000);
        JSONObject ask = sent(server, RequestType.GAME_REQUEST);
        assertEquals("askChips", ask.getString("t"));
        assertEquals(ANN, ask.getJSONArray("to").getString(0));

        // Back to the saved lobby for the empty slot.
        Driver.current = lobby;
        Driver.click(R.id.buddyImage3);
        await(() -> Driver.on(New_invite_freind_ds.class) && shows("Sample"), 20000);
        assertEquals("Invite your friends to play", Driver.text(R.id.node_text));
        Driver.click(R.id.invite_selectalltext);
        // `sent()` waits for FRIEND_INVITE itself, so this check can come before the screen
        // finishes.
        assertEquals("1000000000000002", sent(server, RequestType.FRIEND_INVITE).getJSONArray("friendsArr").getString(0));
        await(() -> Driver.current.isFinishing(), 10000);
        Driver.current = lobby;
        // The confirmation is shown on the lobby after the invite screen closes.
        await(() -> shows("You have invited 1 friend successfully."), 10000);
    }

    /** J49: the share text holds the server's invite link (sent before the log-in reply, so a new guest's holds no uid yet). */
    @Test
    public void shareOpensShareIntent() throws Exception {
        StandInServer server = lobby(StandIn.server());
        Driver.click(R.id.btnShare);
        await(() -> Driver.on(ShareWithFriends.class), 10000);
        // the rewards and the limit of the lookup config
        String screen = Driver.texts().toString();
        assertTrue(screen, screen.contains("2,000 Once your Friends") && screen.contains("Invite Limit: 50 Friends")
                && Driver.texts().stream().anyMatch(t -> t.startsWith("You friends will get") && t.trim().endsWith("1,000")));
        Driver.click(R.id.share);
        // Takes the share intent started from the application; it is the app's next started
        // activity.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The share text ends with a space and the server's "shareLink", so whatever comes before
        // it is not checked.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(" " + server.data.getString("shareLink")));
    }
}
