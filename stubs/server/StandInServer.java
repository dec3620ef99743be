// Stand-in game server (test and run support, not the real server). It answers the HTTPS lookup
// that Login does (https://lobby.cardserver.example/chooseServer, port 443 on a loopback address
// the hosts file maps that name to) and then speaks socket.io (netty-socketio, the protocol of the
// app's socket.io-client 1.0.2): every request arrives as "req" = Base64(AES({"en","data"})),
// every reply and push leaves as "res" in the same envelope, "hb" is answered. The replies are
// built by Replies from the request, the player kept per connection and data.json.
package server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class StandInServer {
    public static final String LOOKUP_HOST = "lobby.cardserver.example";
    public static final String DATA_FILE = "stubs/server/data.json";

    public final InetAddress address;
    /** The contents of data.json; a test may change it before the app asks. */
    public JSONObject data;
    /** The lookup reply's config object (data.json "config", with this server's imageBaseUrl); a test may change it. */
    public JSONObject config;
    /** HTTP status of the lookup: 200, or e.g. 503 for maintenance (Retry-After: removeAfter seconds). */
    public volatile int lookupStatus = 200;
    /** Lookup "StartAfter" / "RemoveAfter" (a maintenance window when both are non-zero). */
    public volatile long startAfter, removeAfter;
    /** Number of lookups answered since the last reset. */
    public volatile int lookups;
    /** The "en" of every request received, in order (heartbeats not included). */
    public final List<String> received = new CopyOnWriteArrayList<>();
    /** Every request received, whole ({"en", "data"}), in order. */
    public final List<JSONObject> requests = new CopyOnWriteArrayList<>();
    public final List<SocketIOClient> clients = new CopyOnWriteArrayList<>();
    /** Uploaded files (the profile photo), by path ("uploads/<uid>.jpg"); served back under that path. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    final Envelope lookupEnvelope;
    final Envelope envelope;
    final String encKey;
    Replies replies;
    HttpsServer lookup;
    SocketIOServer socket;
    int socketPort;

    /**
     * appKey/appIv: the key and IV the app holds before the lookup (the lookup body is sealed with
     * them); encKey: the key the lookup hands out for the socket envelope (same IV).
     */
    public StandInServer(InetAddress address, String appKey, String appIv, String encKey) throws Exception {
        this.address = address;
        this.lookupEnvelope = new Envelope(appKey, appIv);
        this.encKey = encKey;
        this.envelope = new Envelope(encKey, appIv);
        reset();
    }

    /** Back to data.json and the default behaviour: drops every client, forgets users and requests. */
    public void reset() throws Exception {
        dropClients();
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
        config = data.getJSONObject("config");
        // the base of uploaded images: this server's own upload address (/upload, /uploads/)
        config.put("imageBaseUrl", "https://" + LOOKUP_HOST + "/");
        replies = new Replies(this);
        lookupStatus = 200;
        startAfter = removeAfter = 0;
        received.clear();
        requests.clear();
        uploads.clear();
        lookups = 0;
    }

    /** keyStore: PKCS12 file with the certificate for LOOKUP_HOST. */
    public void start(String keyStore, String password) throws Exception {
        try (ServerSocket probe = new ServerSocket(0, 1, address)) {
            socketPort = probe.getLocalPort();
        }
        Configuration cfg = new Configuration();
        cfg.setHostname(address.getHostAddress());
        cfg.setPort(socketPort);
        socket = new SocketIOServer(cfg);
        socket.addConnectListener(client -> {
            client.set("player", new Player(this, client));
            clients.add(client);
        });
        socket.addDisconnectListener(clients::remove);
        socket.addEventListener("req", String.class, (client, text, ack) -> {
            JSONObject req = new JSONObject(envelope.open(text));
            received.add(req.getString("en"));
            requests.add(req);
            replies.answer(client.get("player"), req.getString("en"), req.optJSONObject("data"));
        });
        socket.addEventListener("hb", String.class, (client, text, ack) -> send(client, new JSONObject().put("en", "hb")));
        socket.start();

        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        lookup = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        lookup.setHttpsConfigurator(new HttpsConfigurator(ssl));
        lookup.createContext("/chooseServer", exchange -> {
            lookups++;
            byte[] body = lookupStatus == 200 ? lookupEnvelope.sealLookup(lookupReply().toString()).getBytes(StandardCharsets.UTF_8) : new byte[0];
            if (lookupStatus == 503) exchange.getResponseHeaders().add("Retry-After", String.valueOf(removeAfter));
            exchange.sendResponseHeaders(lookupStatus, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // The photo upload (multipart, one file): {"flag", "path"}; the file is served at that path.
        lookup.createContext("/upload", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String path = "uploads/" + exchange.getRequestURI().getQuery().replace("uid=", "") + ".jpg";
            uploads.put(path, Arrays.copyOfRange(body, text.indexOf("\r\n\r\n") + 4, text.lastIndexOf("\r\n--")));
            answer(exchange, 200, ("{\"flag\":true,\"path\":" + JSONObject.quote(path) + "}").getBytes(StandardCharsets.UTF_8));
        });
        lookup.createContext("/uploads/", exchange -> {
            byte[] file = uploads.get(exchange.getRequestURI().getPath().substring(1));
            answer(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
        });
        lookup.start();
    }

    static void answer(com.sun.net.httpserver.HttpExchange exchange, int status, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JSONObject lookupReply() {
        try {
            return new JSONObject().put("proto", "http").put("host", address.getHostAddress())
                    .put("port", String.valueOf(socketPort)).put("encKey", encKey)
                    .put("StartAfter", startAfter).put("RemoveAfter", removeAfter).put("config", config);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        if (lookup != null) lookup.stop(0);
        if (socket != null) socket.stop();
    }

    void send(SocketIOClient client, JSONObject message) {
        client.sendEvent("res", envelope.seal(message.toString()));
    }

    /** Pushes {"en": name, ...fields} to every connected client; name is a RequestType constant. */
    public void push(String name, JSONObject fields) throws Exception {
        JSONObject message = new JSONObject(fields.toString()).put("en", name);
        for (SocketIOClient client : clients) send(client, message);
    }

    /** Closes every client's connection from the server side. */
    public void dropClients() {
        for (SocketIOClient client : clients) client.disconnect();
    }
}
