/*
 * Builds a JSONObject holding the given uid under the key uid; a null uid leaves the object empty.
 */
package utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UidJsonBuilder {
    public static JSONObject uidParams(String uid) {
        JSONObject params = new JSONObject();
        try {
            params.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
