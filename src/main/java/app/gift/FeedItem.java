/*
 * Carries a server reply made of a status code, a message and a JSON data payload.
 */
package app.gift;

import org.json.JSONObject;

public class FeedItem {
    int status;
    String message;
    /**
     * Starts as an empty object, so getData returns non-null unless setData(null) is called.
     */
    JSONObject data = new JSONObject();

    public FeedItem() {
    }

    public void setStatus(int s) {
        status=s;
    }

    public  String getMessage( ) {
        return message;
    }

    public void setMessage(String m) {
        this.message=m;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData( JSONObject d ) {
        data = d;
    }
}
