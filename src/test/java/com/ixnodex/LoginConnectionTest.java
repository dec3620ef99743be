/*
 * Checks the first start-up step alone: launching the app must make exactly one server lookup and
 * then connect, seen as a client registered on the server.
 */
package com.ixnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;
import testsupport.Driver;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class LoginConnectionTest {
    /** The launcher looks the game server up over HTTPS and opens the socket to the address it gets. */
    @Test
    public void loginLooksUpTheServerAndConnects() throws Exception {
        StandInServer server = StandIn.server();
        Driver.start();
        assertTrue(Driver.waitFor(() -> !server.clients.isEmpty(), 30000));
        // The socket is opened with the address from that one lookup, with no second lookup.
        assertEquals(1, server.lookups);
    }
}
