/*
 * Wraps the table reply object without copying it and reads fields from it on demand. The player
 * count is the exception: it is counted once in the constructor from non-empty seat objects and
 * can later be overwritten with setPlayerCount. A missing "pi" is treated as a table with no
 * seats.
 */
package model;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.PreferenceManager;

/**
 * The table the player sits at, as the TABLE_INFO reply gives it: seats in "pi" (an empty object
 * is a free seat, a taken one holds "ui" {_id, un, pp}), the boot value "bv" and the status "ts"
 * (1 = waiting for players).
 */
public class TableData {
    private final JSONObject data;
    private int playerCount;

    public TableData(JSONObject data) {
        this.data = data;
        JSONArray seats = getSeats();
        // For "pi" [{}, {"ui":{...}}, {"ui":{...}}] the count is 2; null and non-object entries
        // are skipped.
        for (int i = 0; i < seats.length(); i++) {
            if (seats.optJSONObject(i) != null && seats.optJSONObject(i).length() > 0)
                playerCount++;
        }
    }

    public JSONArray getSeats() {
        JSONArray seats = data.optJSONArray("pi");
        return seats == null ? new JSONArray() : seats;
    }

    /** The seat of the user with this id, or -1. */
    public int getSeatIndex(String uid) {
        JSONArray seats = getSeats();
        for (int i = 0; i < seats.length(); i++) {
            JSONObject seat = seats.optJSONObject(i);
            // Seats without "ui" are skipped and the first seat whose ui._id equals uid wins; uid
            // must not be null, since equals is called on it.
            if (seat != null && seat.has("ui") && uid.equals(seat.optJSONObject("ui").optString("_id")))
                return i;
        }
        return -1;
    }

    /** True when the player holds a seat at this table. */
    public boolean hasJoined() {
        return getSeatIndex(PreferenceManager.getUid()) >= 0;
    }

    public boolean isSeated() {
        return hasJoined();
    }

    public long getBetValue() {
        // Both getBetValue and getBootAmount read "bv", which gives 0 when the key is missing.
        return data.optLong("bv");
    }

    public long getBootAmount() {
        return data.optLong("bv");
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public void setPlayerCount(int count) {
        playerCount = count;
    }

    public int getStatus() {
        return data.optInt("ts");
    }
}
