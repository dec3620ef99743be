/*
 * Plays connection failures against a running lobby. lobby() resets the server, logs in as guest
 * and keeps the app's SocketManager. Each test then drops the socket, lets time pass on the main
 * looper, or pushes a server event, and checks the dialog, the screen, and the logins the server
 * counted.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixnodex.Dashboard;
import com.ixnodex.Login;
import com.ixnodex.Maintenance;
import com.ixnodex.R;

import java.time.Duration;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;
import testsupport.Driver;
import testsupport.StandIn;

/** J8-J10, each from the program's start (Login, Guest, lobby) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionJobsTest {
    StandInServer server;
    SocketManager manager;

    void lobby() throws Exception {
        server = StandIn.server();
        Driver.start();
        assertTrue(Driver.waitFor(() -> Driver.current instanceof Login && Driver.current.findViewById(R.id.llLoginOpt).getVisibility() == View.VISIBLE
                && Driver.current.findViewById(R.id.btn_guest).isEnabled(), 30000));
        Driver.click(R.id.btn_guest);
        assertTrue(Driver.screen(), Driver.waitFor(() -> Driver.on(Dashboard.class), 30000));
        manager = GameSettings.getInstance().eventHelper;
    }

    int logins() {
        // Counts the guest logins in received, so a rise of one means exactly one new login after
        // a drop.
        return Collections.frequency(server.received, RequestType.LOGIN_GUEST);
    }

    @Test
    public void j8HeartbeatDropReconnectingDialogRetriesAndReconnectButton() throws Exception {
        lobby();
        int beats = manager.reconnectAttempts;
        // Five seconds of main-looper time must raise reconnectAttempts by exactly one, the
        // counter this test calls beats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(beats + 1, manager.reconnectAttempts);
        assertTrue(Driver.waitFor(() -> manager.activeGames == 0, 5000));

        // Dropped by the server: the Reconnecting dialog, the automatic retry logs in again and the
        // lobby refreshes.
        int before = logins();
        // Clearing the static dialog makes the asserts below read only the dialog that this drop
        // creates.
        ChatRefresher.dialog = null;
        server.dropClients();
        // The wait ends once there is one more guest login and a REFRESH arrived after the latest
        // login, meaning the lobby reloaded on the new connection.
        assertTrue(Driver.waitFor(() -> logins() == before + 1 && server.received.lastIndexOf(RequestType.REFRESH) > server.received.lastIndexOf(RequestType.LOGIN_GUEST), 10000));
        assertTrue(shadowOf(ChatRefresher.dialog).hasBeenDismissed());
        assertEquals("RECONNECTING", ((TextView) ChatRefresher.dialog.findViewById(R.id.di_title)).getText().toString());

        // Dropped while the server cannot be reached: the retries fail, the Reconnect button connects.
        String url = GameSettings.getInstance().serverUrl;
        // An address on loopback port 1 stops the automatic retries from connecting. The real URL
        // is put back before Reconnect is tapped.
        GameSettings.getInstance().serverUrl = "http://127.0.0.1:1";
        server.dropClients();
        // The long message records the disconnect count and the manager's flags, in case the
        // dialog never appears again.
        assertTrue("dc=" + GameSettings.getInstance().disconnectCount + " conn=" + manager.isSocketConnected() + " st=" + manager.stopped + manager.paused + SocketManager.enabled + GameSettings.sessionActive + " " + server.received + " " + Driver.screen(),
                Driver.waitFor(() -> ChatRefresher.dialog.isShowing(), 10000));
        // A condition that is never true just lets the app run for 300 ms, giving the failed
        // retries time to settle.
        Driver.waitFor(() -> false, 300);
        GameSettings.getInstance().serverUrl = url;
        ChatRefresher.dialog.findViewById(R.id.dia_btn_1).performClick();
        // The second new login, before + 2, comes from the button, and checked must be set after
        // it.
        assertTrue(Driver.waitFor(() -> !ChatRefresher.dialog.isShowing() && logins() == before + 2, 10000));
        assertTrue(manager.checked);
    }

    @Test
    public void j9TenIdleMinutesInTheLobbyDropThenReconnectLogsInAgain() throws Exception {
        lobby();
        // the app's answer to the lobby's pushes (VA) is its last request that restarts the idle countdown
        assertTrue(Driver.waitFor(() -> server.received.contains(RequestType.INSTALLED_GAMES), 10000));
        // the idle countdown's last seconds, then the lobby's minute refresh, which leaves it running
        manager.timeLeft = 3;
        // With 3 s left, 61 s of looper time passes the lobby's minute refresh, so a REFRESH is
        // sent. timeLeft must still be 3 or below, so the refresh did not restart the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(server.received.contains(RequestType.REFRESH));
        assertTrue(manager.timeLeft <= 3);
        // its last seconds, as the app's timer ticks them
        for (int i = 0; i < 4 && manager.pollTimer != null; i++) new CountdownTask(manager).run();
        assertTrue(Driver.waitFor(() -> Driver.current.getIntent().getBooleanExtra("ShowError", false)
                && Driver.texts().contains("It seems that connection to server have been Lost. Please reconnect!"), 10000));
        assertFalse(manager.isSocketConnected());
        int before = Collections.frequency(server.received, RequestType.RELOGIN);
        // The first button of the latest dialog must lead to Login, which logs in again with one
        // more RELOGIN than before.
        ShadowDialog.getLatestDialog().findViewById(R.id.dia_btn_1).performClick();
        assertTrue(Driver.waitFor(() -> Driver.on(Login.class), 5000));
        assertTrue(Driver.screen(), Driver.waitFor(() -> Driver.on(Dashboard.class) && Collections.frequency(server.received, RequestType.RELOGIN) == before + 1, 30000));
    }

    @Test
    public void j9ServerLogoutReturnsToLogin() throws Exception {
        lobby();
        // FORCE_LOGOUT with empty data must send the app to Login, clear the saved uid to an empty
        // string, and make the app send LOGOUT.
        server.push("FORCE_LOGOUT", new JSONObject().put("data", new JSONObject()));
        assertTrue(Driver.waitFor(() -> Driver.on(Login.class), 10000));
        assertEquals("", PreferenceManager.getUid());
        assertTrue(Driver.waitFor(() -> server.received.contains(RequestType.LOGOUT), 5000));
    }

    @Test
    public void j10MaintenanceNoticeCountdownThenMaintenanceThenTheLobbyAgain() throws Exception {
        lobby();
        // With StartAfter 3, the toast must begin with 00:0, which means fewer than ten seconds
        // remain.
        server.push("TIMED_MESSAGE", new JSONObject().put("data", new JSONObject()
                .put("m", "The game goes into maintenance soon").put("StartAfter", 3).put("RemoveAfter", 63)));
        assertTrue(Driver.waitFor(() -> Driver.texts().contains("The game goes into maintenance soon"), 5000));
        assertTrue(Driver.waitFor(() -> ((TextView) Driver.current.findViewById(R.id.toastText)).getText().toString()
                .startsWith("Maintenance will be starting in 00:0"), 5000));
        assertTrue(Driver.waitFor(() -> Driver.on(Maintenance.class), 10000));
        // Maintenance must be opened with a value extra of 0; -1 is returned only if the extra is
        // missing.
        assertEquals(0, Driver.current.getIntent().getIntExtra("value", -1));
        // the window's last second (the app's own countdown), then Login resumes the saved session
        manager.displayDuration = 1;
        assertTrue(Driver.waitFor(() -> Driver.on(Login.class), 5000));
        assertTrue(Driver.screen(), Driver.waitFor(() -> Driver.on(Dashboard.class), 30000));
        assertTrue(server.received.contains(RequestType.RELOGIN));
    }
}
