package server;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.StandIn;
import utils.CryptoUtil;
import utils.GameSettings;
import utils.ResponseDecoder;

/**
 * The app's lookup address, its lookup decoding (GameSettings.decryptString, ResponseDecoder), its
 * envelope (CryptoUtil with the key the lookup hands out) and its socket.io client against the
 * stand-in server: the connection the app makes, until Login itself is in the build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StandInServerTest {
    @Test
    public void lookupThenSocketLogin() throws Exception {
        StandInServer server = StandIn.server();
        GameSettings settings = GameSettings.getInstance();
        HttpsURLConnection con = (HttpsURLConnection) new URL("https://lobby.cardserver.example/chooseServer?new_encryption=1").openConnection();
        assertEquals(200, con.getResponseCode());
        String body;
        try (InputStream in = con.getInputStream()) {
            body = new Scanner(in).useDelimiter("\\A").next();
        }
        JSONObject lookup = new JSONObject(ResponseDecoder.decodeBase64Chunks(settings.decryptString(body)));
        byte[] key = lookup.getString("encKey").getBytes("UTF-8"), iv = settings.cipherIv.getBytes("UTF-8");

        IO.Options opts = new IO.Options();
        opts.forceNew = true;
        opts.reconnection = false;
        Socket socket = IO.socket(lookup.getString("proto") + "://" + lookup.getString("host") + ":" + lookup.getString("port"), opts);
        LinkedBlockingQueue<JSONObject> replies = new LinkedBlockingQueue<>();
        socket.on("res", a -> {
            try {
                replies.add(new JSONObject(new String(CryptoUtil.decrypt(iv, key, Base64.decode((String) a[0], Base64.DEFAULT)), "UTF-8")));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        socket.connect();
        socket.emit("hb", "");
        assertEquals("hb", replies.poll(10, TimeUnit.SECONDS).getString("en"));
        String req = new JSONObject().put("en", "SP").put("data", new JSONObject().put("ult", "guest")).toString();
        socket.emit("req", Base64.encodeToString(CryptoUtil.encrypt(iv, key, req.getBytes("UTF-8")), Base64.DEFAULT));
        JSONObject login = replies.poll(10, TimeUnit.SECONDS);
        assertEquals("SP", login.getString("en"));
        assertEquals(5000, login.getJSONObject("data").getLong("Chips"));
        assertEquals("CHIPS_UPDATE", replies.poll(10, TimeUnit.SECONDS).getString("en"));

        server.push("FORCE_LOGOUT", new JSONObject().put("data", new JSONObject()));
        assertEquals("FORCE_LOGOUT", replies.poll(10, TimeUnit.SECONDS).getString("en"));
        LinkedBlockingQueue<String> gone = new LinkedBlockingQueue<>();
        socket.on("disconnect", a -> gone.add("gone"));
        server.dropClients();
        assertEquals("gone", gone.poll(10, TimeUnit.SECONDS));
        assertEquals(1, server.lookups);
        assertEquals("[SP]", server.received.toString());
    }
}
