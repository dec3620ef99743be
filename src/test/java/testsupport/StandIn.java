/*
 * Owns the single StandInServer of the test JVM. server() clears the app's GameSettings singleton
 * together with its socket and timers; start() then either resets the running server or starts one
 * on a loopback address kept for the whole JVM, writing the hosts file that points the lookup host
 * there. App tests must call server() before starting the app, so the fresh settings supply the
 * key and IV that the server seals its lookup with.
 */
package testsupport;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;

import server.StandInServer;
import utils.GameSettings;

/**
 * The stand-in game server (stubs/server) of this test JVM. It runs on a random loopback address
 * 127.x.y.z, so test JVMs on the same machine never share port 443; the JVM's hosts file
 * (-Djdk.net.hosts.file, set by pom.xml's argLine) maps the lookup host to that address, and its
 * trust store holds the server's certificate (target/stand-in/, made by keytool at build time).
 */
public final class StandIn {
    static final String DIR = "target/stand-in/";
    /** The key the lookup hands out (encKey) for the socket envelope. */
    static final String SOCKET_KEY = "StandInSocketK16";
    /**
     * Each Robolectric sandbox loads its own copy of this class, so this field is null in a new
     * sandbox even while another sandbox's server still runs.
     */
    static StandInServer server;

    /**
     * For app tests (under Robolectric): forgets the GameSettings singleton left by an earlier
     * test, so the app starts from its built-in key/IV, and returns the server, started on first
     * use and reset to data.json and default behaviour.
     */
    public static StandInServer server() throws Exception {
        Field instance = GameSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        GameSettings earlier = (GameSettings) instance.get(null);
        if (earlier != null && earlier.eventHelper.socket != null) {
            earlier.eventHelper.socket.off(); // the earlier test's app: closed without reconnecting
            earlier.eventHelper.socket.disconnect();
        }
        if (earlier != null) {
            // the earlier test's app timers (idle countdown, retries, maintenance) would act on
            // this test's app
            for (Object owner : new Object[]{earlier, earlier.eventHelper}) {
                // Only the fields declared on each object's own runtime class are scanned, and
                // every java.util.Timer found there is cancelled.
                for (Field field : owner.getClass().getDeclaredFields()) {
                    if (field.getType() == java.util.Timer.class) {
                        field.setAccessible(true);
                        java.util.Timer timer = (java.util.Timer) field.get(owner);
                        if (timer != null) timer.cancel();
                    }
                }
            }
        }
        // Clearing the static field makes the next getInstance() build new settings, whose
        // cipherKey and cipherIv are the app's built-in pair that the lookup reply must be sealed
        // with.
        instance.set(null, null);
        GameSettings settings = GameSettings.getInstance();
        return start(settings.cipherKey, settings.cipherIv);
    }

    /**
     * The server, whose lookup body is sealed with appKey/appIv (the app's built-in pair). The
     * address is kept JVM-wide (system property), so a second Robolectric sandbox (another class
     * loader) stops the first one's server and takes the same address: the hosts file never changes.
     */
    public static synchronized StandInServer start(String appKey, String appIv) throws Exception {
        // In the same sandbox the bound socket and the address are kept, and only the server's
        // state is reset.
        if (server != null) {
            server.reset();
            return server;
        }
        // The stop handle is stored as AutoCloseable, a JDK type shared by every class loader,
        // because another sandbox's StandInServer class would not cast to this one's.
        AutoCloseable earlier = (AutoCloseable) System.getProperties().get("standin.server");
        if (earlier != null) earlier.close();
        String kept = System.getProperty("standin.address");
        InetAddress address = kept != null ? InetAddress.getByName(kept) : freeLoopbackAddress();
        System.setProperty("standin.address", address.getHostAddress());
        // The file is rewritten with the same content on every start. The localhost line is kept
        // because, once jdk.net.hosts.file is set, the JVM resolves names only from this file.
        Files.write(Paths.get(DIR + "hosts"), ("127.0.0.1 localhost\n" + address.getHostAddress() + " " + StandInServer.LOOKUP_HOST + "\n").getBytes(StandardCharsets.UTF_8));
        server = new StandInServer(address, appKey, appIv, SOCKET_KEY);
        server.start(DIR + "server.p12", "standin");
        System.getProperties().put("standin.server", (AutoCloseable) server::stop);
        return server;
    }

    /** A random 127.x.y.z whose port 443 is free. */
    static InetAddress freeLoopbackAddress() throws Exception {
        Random random = new Random();
        while (true) {
            InetAddress address = InetAddress.getByAddress(new byte[]{127, (byte) (1 + random.nextInt(254)), (byte) random.nextInt(256), (byte) (1 + random.nextInt(254))});
            // The probe binds port 443 with a backlog of 1 and is closed by try-with-resources
            // before the address is returned, so the port is free again for the server.
            try (ServerSocket probe = new ServerSocket(443, 1, address)) {
                return address;
            } catch (java.io.IOException taken) {
                // in use by another test JVM: try another address
            }
        }
    }
}
