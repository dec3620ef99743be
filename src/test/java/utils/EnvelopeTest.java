/*
 * Swaps a capturing SocketManager into the GameSettings singleton and sets the lookup key. A
 * request can then be sealed by RequestSender and opened by the server-side Envelope, and a
 * server-sealed reply can be fed back through handleEncryptedMessage.
 */
package utils;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Envelope;

/**
 * The AES envelope: what RequestSender seals the server opens, and what the server seals
 * SocketManager opens and dispatches, both with the key the lookup handed out (encKey, stored as
 * cipherKey) and the built-in IV.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest {
    @Test
    public void requestAndReplyCrossWithTheLookupKey() throws Exception {
        GameSettings settings = GameSettings.getInstance();
        SocketManager manager = settings.eventHelper;
        String builtInKey = settings.cipherKey;
        String[] emitted = new String[2];
        // The override only captures what would be emitted. The real manager is restored in
        // finally because the singleton outlives this test.
        settings.eventHelper = new SocketManager(settings) {
            @Override
            public void emitEvent(String event, String message, boolean forLogin) {
                emitted[0] = event;
                emitted[1] = message;
            }
        };
        try {
            // cipherKey is set before sending, so RequestSender seals with the lookup key rather
            // than the built-in one.
            settings.cipherKey = "LookupEncKey0016";
            Envelope server = new Envelope("LookupEncKey0016", settings.cipherIv);

            RequestSender.send(new JSONObject().put("uid", "u1"), RequestType.NOTICE);
            assertEquals("req", emitted[0]);
            JSONObject request = new JSONObject(server.open(emitted[1]));
            assertEquals(RequestType.NOTICE, request.getString("en"));
            assertEquals("u1", request.getJSONObject("data").getString("uid"));

            // The reply goes through the capturing manager, whose inherited dispatch must set
            // unreadCount from data.ct, which is 7.
            settings.eventHelper.handleEncryptedMessage(server.seal(new JSONObject().put("en", RequestType.UNREAD_COUNT)
                    .put("data", new JSONObject().put("ct", 7)).toString()));
            assertEquals(7, settings.unreadCount);
        } finally {
            settings.eventHelper = manager;
            settings.cipherKey = builtInKey;
        }
    }
}
