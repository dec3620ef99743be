// Stand-in game server (test and run support, not the real server): the state kept per
// connection - the logged-in user's record (uid "_id", name "un", "Chips", "Coins", ...) and the
// connection replies go out on.
package server;

import com.corundumstudio.socketio.SocketIOClient;

import org.json.JSONException;
import org.json.JSONObject;

public class Player {
    final StandInServer server;
    final SocketIOClient client;
    /** The user record, null until a login request; shared by every connection of the same uid. */
    public JSONObject user;
    /** Per-connection game state of the mini games (hi-lo card, scratch key, ...). */
    final JSONObject game = new JSONObject();

    Player(StandInServer server, SocketIOClient client) {
        this.server = server;
        this.client = client;
    }

    public String uid() {
        return user == null ? "" : user.optString("_id");
    }

    /** Sends {"en": name, "flag": true, "data": data}; name is a RequestType constant. */
    public void reply(String name, Object data) throws JSONException {
        send(new JSONObject().put("en", name).put("flag", true).put("data", data));
    }

    /** Sends a whole message; message must hold "en" (a wire value). */
    public void send(JSONObject message) {
        server.send(client, message);
    }

    /** Adds amount to the user's chips and pushes CHIPS_UPDATE with the reason t. */
    public void addChips(long amount, String t) throws JSONException {
        user.put("Chips", user.optLong("Chips") + amount);
        reply(utils.RequestType.CHIPS_UPDATE, new JSONObject().put("Chips", user.getLong("Chips")).put("addedChips", amount).put("t", t));
    }
}
