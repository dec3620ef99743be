/*
 * Builds a TableData from a JSON table and checks its player count, seat lookup by user id, boot
 * amount and status.
 */
package model;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TableDataTest {

    @Test
    public void seatsArePlayersByIdAndFreeSeatsDoNotCount() throws Exception {
        // pi has three entries with the empty one in the middle: the count is 2, yet u2 keeps
        // index 2, its place in pi.
        TableData table = new TableData(new JSONObject(
                "{\"bv\":500,\"ts\":1,\"pi\":[{\"ui\":{\"_id\":\"u1\"}},{},{\"ui\":{\"_id\":\"u2\"}}]}"));
        assertEquals(2, table.getPlayerCount());
        assertEquals(2, table.getSeatIndex("u2"));
        assertEquals(-1, table.getSeatIndex("u3"));
        assertEquals(500, table.getBootAmount());
        assertEquals(1, table.getStatus());
    }
}
