/*
 * Drives the app through Robolectric from the Login screen's Guest button into the Dashboard
 * lobby. It then checks what the lobby shows and which screens and requests its controls lead to.
 * Each test first gets a server from StandIn.server() and asserts on the request names recorded in
 * server.received. The static helpers lobby, back, opens, notifications and answer are shared
 * steps, and TableJobsTest reuses answer. lobby must come after any change to server.data, because
 * it starts the app and logs in, and every later reply is built from that data.
 */
package com.ixnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import server.StandInServer;
import testsupport.Driver;
import testsupport.StandIn;
import utils.PreferenceManager;
import utils.RequestType;

/** Jobs J11-J17: the lobby (Dashboard) and the screens only it opens, from a guest log-in. */
@RunWith(RobolectricTestRunner.class)
public class LobbyJobsTest {

    /** The program's start: Login, the Guest button, then the lobby. */
    static Dashboard lobby() throws Exception {
        PlayScreen.messageHandler = null; // a fresh process: no table left open by an earlier test
        Driver.start();
        // Each waitFor is wrapped in assertTrue, so a timeout fails the test at this step rather
        // than at a later one that would be harder to read.
        assertTrue(Driver.waitFor(() -> Driver.current.findViewById(R.id.btn_guest).isShown(), 20000));
        Driver.click(R.id.btn_guest);
        // The cast on the return depends on this check, since it confirms Driver.current is the
        // Dashboard before it is handed back.
        assertTrue(Driver.waitFor(() -> Driver.on(Dashboard.class), 20000));
        return (Dashboard) Driver.current;
    }

    /** Closes the screen on top and resumes the lobby under it. */
    static void back(Dashboard lobby) {
        // Finishing alone does not move Driver.current, so it is pointed back at the lobby by hand
        // to make later Driver calls act on it.
        Driver.current.finish();
        Driver.current = lobby;
        // onResume is called through reflection so the lobby runs its resume code, as it would
        // when the finished screen stops covering it.
        ReflectionHelpers.callInstanceMethod(lobby, "onResume");
    }

    /** Taps a lobby control and waits (pumping the main looper) for the screen it starts. */
    static void opens(int id, Class<?> screen) throws Exception {
        // Under Robolectric, starting an activity only records its Intent, and the started screen
        // is not driven further here.
        Driver.click(id);
        // getNextStartedActivity takes the oldest recorded Intent off the shadow application's
        // queue, so each call to opens sees only the screen its own click started.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        long deadline = System.currentTimeMillis() + 10000;
        Intent next;
        // Polls for up to 10000 ms of wall time, advancing the paused main looper by 100 ms per
        // round so work the click posted with a delay gets to run.
        while ((next = app.getNextStartedActivity()) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // If no Intent came, the failure message is the screen's simple name; only the target
        // class name is compared after that.
        assertNotNull(screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void j11LobbyShowsThePlayerAndOpensEveryScreen() throws Exception {
        // The server is obtained before lobby() so the guest log-in goes to it.
        StandIn.server();
        Dashboard lobby = lobby();
        String uid = PreferenceManager.getUid();
        // The shown name is Guest followed by the last four characters of the uid; for example, a
        // uid ending in 7a3f gives Guest7a3f.
        assertEquals("Guest" + uid.substring(uid.length() - 4), Driver.text(R.id.levelText));
        // The chips label is compared with the lobby's own formatCount(5000), so the check holds
        // whatever digit grouping formatCount uses.
        assertTrue(Driver.waitFor(() -> Driver.text(R.id.chipsText).equals(lobby.state.formatCount(5000)), 5000));
        assertEquals("10", Driver.text(R.id.coinText));
        assertNotNull(lobby.profilePic.getDrawable());
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("2 Players Online!"), 5000));   // the buddies the server counts
        // Each row pairs a lobby control with the screen class it must start. Since opens only
        // reads the recorded Intent, the lobby stays on top for every row in turn.
        Object[][] screens = {
                {R.id.btnPlayNow, PrivateTableUserSelection.class}, {R.id.privateTableImage, PrivateTable.class},
                {R.id.btnMiniGames, MiniGame.class}, {R.id.slotImage, SlotMachine.class}, {R.id.videoImage, VideoPoker.class},
                {R.id.chipsText, Store.class}, {R.id.coinText, Coin_per.class}, {R.id.profilePic, Activity_Profile.class},
                {R.id.btnBuddies, Activity_Buddies.class}, {R.id.btnInbox, Activity_Inbox.class},
                {R.id.btnNotifications, Activity_Notification.class}, {R.id.btnLeaderboard, Leaderboard.class},
                {R.id.btnTournament, Activity_WeeklyTournament.class}, {R.id.btnSettings, Setting.class},
                {R.id.btnHelp, Activity_Help.class}, {R.id.btnFeedback, Feedback.class}, {R.id.btnShare, ShareWithFriends.class},
                {R.id.btnVip, VIP_Program.class}, {R.id.btnLuckyDraw, Activity_LuckyDraw.class}, {R.id.btnWheel, Activity_Spinner.class},
                {R.id.btnDailyReward, DailyRewards.class}, {R.id.btnMoreGames, Special_moregame.class},
                {R.id.freeChipsButton, GetFreeChips.class}, {R.id.promoOfferLayout, New_special_offer.class}};
        for (Object[] screen : screens) {
            opens((Integer) screen[0], (Class<?>) screen[1]);
        }
    }

    @Test
    public void j12PlayNowAsksForStakesAndSeatsThePlayer() throws Exception {
        StandInServer server = StandIn.server();
        lobby();
        Driver.click(R.id.btnPlayNow);
        assertTrue(Driver.waitFor(() -> Driver.on(PrivateTableUserSelection.class), 10000));
        // The stake screen asks the server for BOOT_VALUES, and that request is already recorded
        // once the screen is on top.
        assertTrue(server.received.contains(RequestType.BOOT_VALUES));
        GridView stakes = Driver.current.findViewById(R.id.gridView1);
        // The grid's adapter is filled from the server's reply, so the test waits until it has at
        // least one row.
        assertTrue(Driver.waitFor(() -> stakes.getAdapter() != null && stakes.getAdapter().getCount() > 0, 5000));
        // Row 0 is built through the adapter with no convertView and is never attached to the
        // grid; clicking its create1 button still runs the listener the adapter set.
        stakes.getAdapter().getView(0, null, stakes).findViewById(R.id.create1).performClick();
        assertTrue(Driver.waitFor(() -> Driver.on(PlayScreen.class), 10000));
        // Taking a seat from the stake row sends BOOT_TABLE.
        assertTrue(server.received.contains(RequestType.BOOT_TABLE));
    }

    @Test
    public void j13FirstRunTutorialSkipAndPlayAndTheHelpPages() throws Exception {
        StandInServer server = StandIn.server();
        Dashboard lobby = lobby();
        // A first-run guest sees the tutorial dialog as soon as the lobby opens; its dia_btn_1
        // leads to HowToPlay.
        assertTrue(lobby.tutorialDialog.isShowing());
        lobby.tutorialDialog.findViewById(R.id.dia_btn_1).performClick();
        assertTrue(Driver.waitFor(() -> Driver.on(HowToPlay.class), 5000));
        HowToPlay howToPlay = (HowToPlay) Driver.current;
        // Two taps on nextarrow move the pager from its first page to page 2, which the next
        // assert checks.
        Driver.click(R.id.nextarrow);
        Driver.click(R.id.nextarrow);
        assertEquals(2, howToPlay.pager.getCurrentItem());
        assertEquals("9/10", Driver.text(R.id.get_deadwood));
        // Closing HowToPlay opened this way goes on to the stake screen rather than back to the
        // lobby, and that screen asks for BOOT_VALUES.
        Driver.click(R.id.activity_help_closebtn);
        assertTrue(Driver.waitFor(() -> Driver.on(PrivateTableUserSelection.class), 10000));
        assertTrue(server.received.contains(RequestType.BOOT_VALUES));

        // back finishes the stake screen and resumes the lobby, so its Help button can be clicked.
        back(lobby);
        Driver.click(R.id.btnHelp);
        assertTrue(Driver.waitFor(() -> Driver.on(Activity_Help.class), 5000));
        Activity_Help help = (Activity_Help) Driver.current;
        // The page is changed in code; the waitFor that follows never succeeds and only lets 200
        // ms pass, so its false result is ignored.
        help.viewPager.setCurrentItem(2);
        Driver.waitFor(() -> false, 200);
        // The current page's dot must be drawn from help_dot_black and the other dots from
        // helpdot77, read back from the resource each background was created from.
        assertEquals(R.drawable.help_dot_black, shadowOf(help.dotViews[2].getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.helpdot77, shadowOf(help.dotViews[0].getBackground()).getCreatedFromResId());
    }

    @Test
    public void j14SettingsPersistAcrossARestartAndLogOutLogsTheGuestInAgain() throws Exception {
        StandInServer server = StandIn.server();
        Dashboard lobby = lobby();
        Driver.click(R.id.btnSettings);
        assertTrue(Driver.waitFor(() -> Driver.on(Setting.class), 5000));
        // Each of the four checkboxes is toggled once; after one toggle the label reads Sound off,
        // so the guest starts with sound on.
        Driver.click(R.id.soundCheck);
        Driver.click(R.id.vibrateCheck);
        Driver.click(R.id.pushCheck);
        Driver.click(R.id.challengeCheck);
        assertEquals("Sound off", Driver.text(R.id.soundTxt));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Whether an alarm is scheduled must match the saved notification flag, whichever way the
        // toggle left it.
        assertEquals(PreferenceManager.isNotificationEnabled(), shadowOf(alarms).getNextScheduledAlarm() != null);

        back(lobby);
        // The Setting screen reached after back must show the saved values rather than the state
        // of the finished screen.
        Driver.click(R.id.btnSettings);
        assertTrue(Driver.waitFor(() -> Driver.on(Setting.class), 5000));
        Setting setting = (Setting) Driver.current;
        // Sound is checked against a fixed value because its starting state is known; the other
        // three are compared with their saved preferences, which holds for either starting value.
        assertFalse(setting.soundCheck.isChecked());
        assertTrue(PreferenceManager.isMuted());
        assertEquals(PreferenceManager.isVibrate(), setting.vibrateCheck.isChecked());
        assertEquals(PreferenceManager.isNotificationEnabled(), setting.pushCheck.isChecked());
        assertEquals(PreferenceManager.isChallengePopup(), setting.challengeCheck.isChecked());

        Driver.click(R.id.setting_logout);
        // Log-out first returns to Login; the wait that follows then expects the lobby again,
        // together with a RELOGIN request.
        assertTrue(Driver.waitFor(() -> Driver.on(Login.class), 10000));
        // a guest's log out ends the lobby session: Login logs the saved guest in again
        assertTrue(Driver.waitFor(() -> Driver.on(Dashboard.class) && server.received.contains(RequestType.RELOGIN), 20000));
    }

    @Test
    public void j15FeedbackIsSentAndAnEmptyMessageRefused() throws Exception {
        StandInServer server = StandIn.server();
        Dashboard lobby = lobby();
        Driver.click(R.id.btnFeedback);
        assertTrue(Driver.waitFor(() -> Driver.on(Feedback.class), 5000));
        ((EditText) Driver.current.findViewById(R.id.etEmail)).setText("guest@example.com");
        // An email alone, with the feedback text empty, is refused with an on-screen message, and
        // no SETFEEDBACK is sent.
        Driver.click(R.id.feedback_sendbtn);
        assertTrue(Driver.texts().contains("Please enter your valuable feedback!"));
        assertFalse(server.received.contains(RequestType.SETFEEDBACK));

        ((EditText) Driver.current.findViewById(R.id.feedback_edittext)).setText("Nice game");
        // With text entered, the screen finishes at once.
        Driver.click(R.id.feedback_sendbtn);
        assertTrue(Driver.current.isFinishing());
        back(lobby);
        // The thanks appears only after back has returned to the lobby, and SETFEEDBACK is
        // recorded by then.
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("Thank you for your feedback!"), 10000));
        assertTrue(server.received.contains(RequestType.SETFEEDBACK));
    }

    /** From the lobby's Notifications button to a list of count requests. */
    static Activity_Notification notifications(int count) throws Exception {
        // This starts from Login as lobby() does, so any changes to server.data must be made
        // before calling it.
        lobby();
        Driver.click(R.id.btnNotifications);
        assertTrue(Driver.waitFor(() -> Driver.on(Activity_Notification.class), 5000));
        Activity_Notification screen = (Activity_Notification) Driver.current;
        // The wait is for exactly count entries, so a half-loaded or earlier list cannot satisfy
        // it.
        assertTrue(Driver.waitFor(() -> screen.requests != null && screen.requests.length() == count, 5000));
        return screen;
    }

    /** Taps a button of row i of the notification list, built by its adapter. */
    static void answer(Activity_Notification screen, int row, int button) {
        // The row view is built without a convertView and is never attached, so the click runs the
        // listener the adapter set for that position.
        screen.listView.getAdapter().getView(row, null, screen.listView).findViewById(button).performClick();
    }

    @Test
    public void j16NotificationsAreListedAndEachAnswerSendsItsRequest() throws Exception {
        StandInServer server = StandIn.server();
        JSONArray requests = server.data.getJSONArray("requests"); // r1: Ann sent 500 chips
        String cd = "2026-01-01T09:00:00.000Z";
        // The added entries follow the one already in the data, and rows keep this order. Rows 0
        // to 5 are therefore the chips gift, then r2, r4, r3, r5 and r6, and the taps below rely
        // on these positions.
        requests.put(new JSONObject().put("t", "buddyReq").put("_id", "r2").put("s", "b0000000000000000000002").put("un", "Bob").put("pp", "").put("cd", cd).put("bv", 0));
        requests.put(new JSONObject().put("t", "askChips").put("_id", "r4").put("s", "b0000000000000000000001").put("sfid", "fb-ann").put("sn", "Ann").put("spp", "").put("cd", cd).put("bv", 0));
        requests.put(new JSONObject().put("t", "buddyReq").put("_id", "r3").put("s", "b0000000000000000000001").put("un", "Ann").put("pp", "").put("cd", cd).put("bv", 0));
        // The two joinTable entries differ in sender and bv: 100 against 100000. Only the second
        // leads to the not-enough-chips dialog later.
        requests.put(new JSONObject().put("t", "joinTable").put("_id", "r5").put("s", "b0000000000000000000001").put("sn", "Ann").put("sp", "")
                .put("_ip", 0).put("rp", 100).put("jcd", cd).put("bv", 100));
        requests.put(new JSONObject().put("t", "joinTable").put("_id", "r6").put("s", "b0000000000000000000002").put("sn", "Bob").put("sp", "")
                .put("_ip", 0).put("rp", 100).put("jcd", cd).put("bv", 100000));
        // Six rows: the entry the data already holds plus the five added.
        Activity_Notification screen = notifications(6);
        android.widget.TextView name = screen.listView.getAdapter().getView(0, null, screen.listView).findViewById(R.id.adapter_name);
        // The adapter shows the sender's name with a leading space.
        assertEquals(" Ann", name.getText().toString());

        answer(screen, 0, R.id.go_btn);                                        // collect Ann's chips
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("You have collected 500 chips."), 5000));
        // Collecting removes that entry, leaving five, and the server gets SEND_ACK.
        assertTrue(Driver.waitFor(() -> screen.requests.length() == 5, 5000));
        assertTrue(server.received.contains(RequestType.SEND_ACK));
        answer(screen, 0, R.id.go_btn);                                        // accept Bob as a buddy
        assertTrue(Driver.waitFor(() -> screen.requests.length() == 4, 5000));
        answer(screen, 0, R.id.go_btn);                                        // send Ann the chips she asked for
        assertTrue(Driver.waitFor(() -> server.received.contains(RequestType.GAME_REQUEST), 5000));
        assertEquals("Take this 500 chips to blast your way to victory.",
                ((com.facebook.share.model.GameRequestContent) com.facebook.internal.FacebookDialogBase.lastShown).getMessage());
        // Waits until the please-wait text has left the screen, so the next tap is not made while
        // it is still shown.
        assertTrue(Driver.waitFor(() -> !Driver.texts().contains(screen.getString(R.string.PleaseWait)), 5000));
        answer(screen, 1, R.id.decline_btn);                                   // decline Ann's buddy request
        assertTrue(Driver.waitFor(() -> screen.requests.length() == 2, 5000));  // the ask answered is gone too
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));       // the list takes a tap a second
        answer(screen, 1, R.id.go_btn);                                        // Bob's table: boot over the chips
        // The dialog's message view is read directly, so only this exact text passes.
        assertTrue(Driver.waitFor(() -> screen.alertDialog.isShowing() && "You don't have enough chips to play on this table!".equals(
                ((android.widget.TextView) screen.alertDialog.findViewById(R.id.di_message)).getText().toString()), 5000));
        // Back closes the dialog before the next tap, and the second of looper time lets the list
        // take a tap again.
        screen.alertDialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        answer(screen, 0, R.id.go_btn);                                        // join Ann's table
        // On failure, the message reports the current screen and the chips the screen's settings
        // last held.
        assertTrue(Driver.screen() + " chips=" + screen.gameSettings.lastChips, Driver.waitFor(() -> Driver.on(PlayScreen.class), 10000));
    }

    @Test
    public void j16ARecycledRowShowsWhatItsOwnEntryOffers() throws Exception {
        String cd = "2026-01-01T09:00:00.000Z";
        JSONArray requests = StandIn.server().data.getJSONArray("requests"); // r1: Ann sent 500 chips
        requests.put(new JSONObject().put("t", "buddyRes").put("_id", "r7").put("un", "Bob").put("pp", "").put("accpet", 1).put("cd", cd));
        requests.put(new JSONObject().put("t", "joinTable").put("_id", "r6").put("s", "b0000000000000000000002").put("sn", "Bob").put("sp", "")
                .put("_ip", 0).put("rp", 100).put("jcd", cd).put("bv", 100).put("gt", "qmd"));
        requests.put(new JSONObject().put("t", "joinTable").put("_id", "r5").put("s", "b0000000000000000000001").put("sn", "Ann").put("sp", "")
                .put("_ip", 0).put("rp", 100).put("jcd", cd).put("bv", 100));
        // Four rows: the data's chips entry, the buddy answer, the joinTable entry with gt, and
        // the one without it.
        Activity_Notification screen = notifications(4);
        android.widget.Adapter adapter = screen.listView.getAdapter();
        View row = adapter.getView(1, null, screen.listView);                          // Bob's answer: one OK button
        assertEquals(View.INVISIBLE, row.findViewById(R.id.go_btn).getVisibility());
        // Passing the same row back in as convertView makes the adapter reuse it, as a scrolling
        // list does. Visibility set for one entry type must be undone for the next.
        adapter.getView(0, row, screen.listView);                                       // the row scrolled onto Ann's chips
        assertEquals(View.VISIBLE, row.findViewById(R.id.go_btn).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.adapter_req_text).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.Time).getVisibility());
        // After the row has shown the gt entry, the plain table entry must restore its own labels
        // and show all six of its controls.
        adapter.getView(2, row, screen.listView);                                       // onto Bob's quick table
        adapter.getView(3, row, screen.listView);                                       // and onto Ann's table
        assertEquals(screen.getString(R.string.game_points), ((android.widget.TextView) row.findViewById(R.id.adapter_point_text)).getText().toString());
        assertEquals(screen.getString(R.string.Decline), ((android.widget.TextView) row.findViewById(R.id.decline_btn)).getText().toString());
        for (int id : new int[] {R.id.go_btn, R.id.decline_btn, R.id.Bootvalue, R.id.adapter_boottext, R.id.tvPointsNoti, R.id.adapter_point_text})
            assertEquals(screen.getResources().getResourceEntryName(id), View.VISIBLE, row.findViewById(id).getVisibility());
    }

    @Test
    public void j17BackOnTheLobbyAsksToExitAndTheServerCanAskForARating() throws Exception {
        StandInServer server = StandIn.server();
        server.data.put("dailybonus", new JSONObject().put("israteus", true));  // the log-in reply asks for a rating
        Dashboard lobby = lobby();
        // GameSettings.activeDialog holds the dialog last shown; dia_btn_1 of the rating prompt
        // sends RATE_APP.
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("Enjoying the game? Please rate us!"), 5000));
        utils.GameSettings.activeDialog.findViewById(R.id.dia_btn_1).performClick();
        assertTrue(Driver.waitFor(() -> server.received.contains(RequestType.RATE_APP), 5000));

        lobby.tutorialDialog.findViewById(R.id.dia_btn_2).performClick();        // the first-run tutorial: No
        assertTrue(Driver.waitFor(() -> !lobby.tutorialDialog.isShowing(), 2000));
        // Back on the lobby only opens the exit question, and its dia_btn_2 must leave that dialog
        // closed.
        lobby.onBackPressed();
        assertTrue(Driver.texts().contains("Are you sure you want to exit?"));
        utils.GameSettings.activeDialog.findViewById(R.id.dia_btn_2).performClick();
        assertFalse(utils.GameSettings.activeDialog.isShowing());
    }
}
