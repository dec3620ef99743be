/*
 * Drives the app from launch through Login under Robolectric. Each test configures the server from
 * StandIn.server() before Driver.start(), so that its lookup config, replies and failure statuses
 * shape what Login does. Tests then wait for Login's buttons, the lobby or the Maintenance screen.
 * They check both the text shown and what the server counted: lookups, received request types and
 * connected clients. loginButtonsShown, dialogClick and loginOnTop are small helpers shared by the
 * tests.
 */
package com.ixnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import testsupport.Driver;
import testsupport.StandIn;
import utils.PreferenceManager;
import utils.RequestType;

/** Jobs J1-J7: the start-up, log-in, update, maintenance and double log-in paths from Login. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    static boolean loginButtonsShown() {
        // Checks that Login is current, its options group is visible and both buttons are enabled,
        // so a tap on either will be acted on.
        return Driver.current instanceof Login && ((Login) Driver.current).loginOptionsGroup.getVisibility() == View.VISIBLE
                && ((Login) Driver.current).guestButton.isEnabled() && ((Login) Driver.current).fbButton.isEnabled();
    }

    static void dialogClick(int id) {
        // Taps a button in the most recently shown dialog, whichever screen opened it.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** As on a device, the running task's top activity is Login (the update dialogs ask for it). */
    static void loginOnTop() {
        // Installs a single running task whose top activity is Login, replacing any task list set
        // before, so the update dialogs find Login in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.ixnodex", "com.ixnodex.Login");
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }

    @Test
    public void j1StartLooksUpConnectsAndOffersGuestAndFacebook() throws Exception {
        StandInServer server = StandIn.server();
        Driver.start();
        assertTrue(Driver.waitFor(LoginJobsTest::loginButtonsShown, 20000));
        // By the time the buttons are ready the socket is already connected.
        assertFalse(server.clients.isEmpty());
        // the Facebook offer shows the free chips of the lookup config
        assertTrue(Driver.texts().contains("500 Free Chips"));
    }

    @Test
    public void j2GuestLoginOpensTheLobbyWithTheServersPlayer() throws Exception {
        StandInServer server = StandIn.server();
        Driver.start();
        assertTrue(Driver.waitFor(LoginJobsTest::loginButtonsShown, 20000));
        // The guest tap must send LOGIN and open the lobby.
        Driver.click(R.id.btn_guest);
        assertTrue(Driver.waitFor(() -> Driver.on(Dashboard.class), 20000));
        assertTrue(server.received.contains(RequestType.LOGIN));
        String uid = PreferenceManager.getUid();
        // The lobby names the guest from the last four characters of the uid it saved.
        assertEquals("Guest" + uid.substring(uid.length() - 4), Driver.text(R.id.levelText));
        assertTrue(Driver.waitFor(() -> Driver.text(R.id.chipsText).equals(utils.GameSettings.getInstance().formatCount(5000)), 5000));
        // the level bar shows the log-in reply's progress (counters.pper)
        assertEquals(40, ((android.widget.SeekBar) Driver.current.findViewById(R.id.levelSeekBar)).getProgress());
    }

    @Test
    public void j3FacebookLoginOpensTheLobbyAndCancelStaysOnLogin() throws Exception {
        StandInServer server = StandIn.server();
        // The property is set only around the first tap and cleared in finally, so the second tap
        // runs without it even if an assertion fails.
        System.setProperty("facebook.account", "no-such-account.json");
        try {
            Driver.start();
            assertTrue(Driver.waitFor(LoginJobsTest::loginButtonsShown, 20000));
            Driver.click(R.id.btn_fb);
            // Waiting a second for Login to go away must fail: with the property set, the tap
            // neither leaves Login nor sends LOGIN.
            assertFalse(Driver.waitFor(() -> !Driver.on(Login.class), 1000));
            assertFalse(server.received.contains(RequestType.LOGIN));
        } finally {
            System.clearProperty("facebook.account");
        }
        Driver.click(R.id.btn_fb);
        // The second tap logs in, and the lobby and the preferences then hold that account's name
        // and Facebook id.
        assertTrue(Driver.waitFor(() -> Driver.on(Dashboard.class), 20000));
        assertEquals("Sample Player", Driver.text(R.id.levelText));
        assertEquals("1000000000000001", PreferenceManager.getFid());
    }

    @Test
    public void j4SavedSessionOpensTheLobbyWithoutATap() throws Exception {
        StandInServer server = StandIn.server();
        // A uid and user name saved before start make the app skip the Login buttons and log in
        // again with RELOGIN; the lobby shows the saved name as it is.
        PreferenceManager.setUid("0123456789abcdef01234567");
        PreferenceManager.setUserName("Guest4567");
        Driver.start();
        assertTrue(Driver.waitFor(() -> Driver.on(Dashboard.class), 20000));
        assertEquals("Guest4567", Driver.text(R.id.levelText));
        assertTrue(server.received.contains(RequestType.RELOGIN));
    }

    @Test
    public void j5NewerVersionShowsTheUpdateDialogAndCancelGoesOn() throws Exception {
        StandInServer server = StandIn.server();
        // With latestVersion at 9.0 the lookup config offers an update, so the New Version dialog
        // appears.
        server.config.put("latestVersion", "9.0");
        Driver.start();
        loginOnTop();
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("New Version"), 20000));
        // The second button is the cancel choice: Login carries on to its buttons and stores 9.0
        // as the last discarded version.
        dialogClick(R.id.dia_btn_2);
        assertTrue(Driver.waitFor(LoginJobsTest::loginButtonsShown, 20000));
        assertEquals("9.0", PreferenceManager.getLastDiscardedVersion());
    }

    @Test
    public void j5ForcedUpdateOffersOnlyTheStore() throws Exception {
        StandInServer server = StandIn.server();
        // forceUpdate leaves Download as the only choice, with no Cancel.
        server.config.put("latestVersion", "9.0").put("forceUpdate", true);
        Driver.start();
        loginOnTop();
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("Download"), 20000));
        assertFalse(Driver.texts().contains("Cancel"));
        Login login = (Login) Driver.current;
        dialogClick(R.id.dia_btn_1);
        // The store intent is read from Login's own shadow, and Login must then be finishing, so a
        // forced update leaves no way past it.
        Intent store = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(login.isFinishing());
    }

    @Test
    public void j6MaintenanceWindowCountsDownThenLoginOffersItsButtons() throws Exception {
        StandInServer server = StandIn.server();
        // The assertions below read these values as a maintenance window about ten minutes long,
        // so the countdown shows 09:5x once it ticks.
        server.startAfter = 1;
        server.removeAfter = 601;
        Driver.start();
        assertTrue(Driver.waitFor(() -> Driver.on(Maintenance.class), 20000));
        assertTrue(Driver.texts().contains("Maintenance Mode"));
        assertTrue(Driver.waitFor(() -> Driver.text(R.id.tvTime).startsWith("09:5"), 5000));
        // the window ends (its last second, on the app's own countdown); the next lookup has none
        server.startAfter = server.removeAfter = 0;
        utils.GameSettings.getInstance().eventHelper.displayDuration = 1;
        assertTrue(Driver.waitFor(() -> Driver.on(Login.class), 5000));
        assertTrue(Driver.waitFor(LoginJobsTest::loginButtonsShown, 20000));
        // Two lookups: the one at start that found the window, and one after it ended.
        assertEquals(2, server.lookups);
    }

    @Test
    public void j6LookupAnswering503OpensMaintenanceOnceCountingDown() throws Exception {
        StandInServer server = StandIn.server();
        // A 503 answer to the lookup also opens Maintenance, with removeAfter giving the 600 s
        // countdown.
        server.lookupStatus = 503;
        server.removeAfter = 600;
        Driver.start();
        assertTrue(Driver.waitFor(() -> Driver.on(Maintenance.class), 20000));
        assertTrue(Driver.texts().contains("Maintenance Mode"));
        assertTrue(Driver.waitFor(() -> Driver.text(R.id.tvTime).startsWith("09:5"), 5000));
        // For two more seconds the screen stays, and no second lookup is made while the countdown
        // runs.
        assertFalse(Driver.waitFor(() -> !Driver.on(Maintenance.class), 2000));
        assertEquals(1, server.lookups);
    }

    @Test
    public void j6NoInternetTryAgainRetries() throws Exception {
        StandIn.server();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The live network info is kept so it can be restored; setting null makes the device look
        // offline from the start.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Driver.start();
        assertTrue(Driver.waitFor(() -> Driver.on(Maintenance.class) && Driver.texts().contains("Try again"), 20000));
        // While still offline, Try again only shows a toast.
        Driver.click(R.id.button_ok);
        assertTrue(Driver.waitFor(() -> "Unable to connect with Internet".equals(ShadowToast.getTextOfLatestToast()), 5000));
        shadowOf(cm).setActiveNetworkInfo(online);
        // Once the network is restored, Try again goes on to Login.
        Driver.click(R.id.button_ok);
        assertTrue(Driver.waitFor(() -> Driver.on(Login.class), 5000));
    }

    @Test
    public void j7LoginOnAnotherDeviceShowsTheSwitchDialogThenLogsInAgain() throws Exception {
        StandInServer server = StandIn.server();
        Driver.start();
        assertTrue(Driver.waitFor(LoginJobsTest::loginButtonsShown, 20000));
        Driver.click(R.id.btn_guest);
        assertTrue(Driver.waitFor(() -> Driver.on(Dashboard.class), 20000));
        // A FORCE_LOGOUT pushed over the socket while in the lobby sends the app back to Login
        // with the switch-device message.
        server.push(RequestType.FORCE_LOGOUT, new JSONObject());
        assertTrue(Driver.waitFor(() -> Driver.on(Login.class) && Driver.texts().contains("You logged in another device."), 20000));
        // Dismissing that dialog leaves Login ready, and a new guest tap logs in again.
        dialogClick(R.id.dia_btn_1);
        assertTrue(Driver.waitFor(LoginJobsTest::loginButtonsShown, 5000));
        Driver.click(R.id.btn_guest);
        assertTrue(Driver.waitFor(() -> Driver.on(Dashboard.class), 20000));
    }
}
