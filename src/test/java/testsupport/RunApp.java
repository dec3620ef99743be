/*
 * Runs one full app start against the local StandInServer and reports where it ended. The server
 * is reset first and Login is launched through Driver. The run then waits in stages, taps Guest if
 * Login is still showing its buttons, and prints the screen reached with the server's counters.
 */
package testsupport;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The program's start command (README "Run"): starts the stand-in game server, launches the
 * launcher activity Login under Robolectric, lets it run until it leaves Login (the lobby or an
 * error screen) or settles (connected, waiting for the player), and prints the screen reached.
 * Not a test: surefire runs it only when named (-Dtest=RunApp).
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        StandInServer server = StandIn.server();
        Activity launcher = Driver.start();
        // Waits up to 30 s until the app leaves Login or the first socket connects. A connected
        // socket then gets 5 more seconds to move on before Guest is tried.
        Driver.waitFor(() -> Driver.current != launcher || !server.clients.isEmpty(), 30000);
        Driver.waitFor(() -> Driver.current != launcher, 5000);
        // no saved session: the player taps Guest on the login buttons
        if (Driver.current == launcher && launcher.findViewById(com.ixnodex.R.id.btn_guest).isShown()) {
            Driver.click(com.ixnodex.R.id.btn_guest);
            Driver.waitFor(() -> Driver.current != launcher, 20000);
        }
        System.out.println("\n=== Screen reached: " + Driver.screen() + "\n=== Server: " + server.lookups + " lookup(s) answered, "
                + server.clients.size() + " socket(s) connected, requests " + server.received + "\n");
    }
}
