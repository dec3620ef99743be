/*
 * Keeps server payloads in memory for later screens. The setters store the object they are given
 * and the getters return that same object, so the store and its callers share one instance and a
 * change made through either shows in the other. Private fields start as empty JSON objects or
 * lists, so getters return something usable before any reply arrives. tableData and offerData stay
 * null until they are set. A login reply that fails to parse is logged and the earlier reply is
 * kept.
 */
package model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.gift.Category;
import app.gift.ProductItem;
import utils.Logger;

/**
 * The last payloads the server sent that screens show again later: the login reply, the chips and
 * coin stores, the special offer, avatars, gift categories, inbox and the current table.
 */
public class GameDataStore {
    /** Told when the free-chips flags change (GetFreeChips). */
    public interface FlagListener {
        void refresh();

        void onFlagChanged(boolean flag);
    }

    private JSONObject loginResponse = new JSONObject();
    private JSONObject storeData = new JSONObject();
    private JSONObject coinData = new JSONObject();
    private JSONObject profileData = new JSONObject();
    private JSONObject config = new JSONObject();
    private JSONObject freeChipsJson = new JSONObject();
    private JSONArray friendInbox = new JSONArray();
    private ArrayList<Category> giftCategories = new ArrayList<Category>();
    private TableData tableData;

    public JSONArray inboxList = new JSONArray();
    /** Avatar catalogue (GILBR2 reply). */
    public ArrayList<ProductItem> avatars = new ArrayList<ProductItem>();
    /** The current special offer (_id, Chips, OfferImage, Spinner); null while none. */
    public JSONObject offerData;
    public JSONObject vipInfo = new JSONObject();
    public JSONObject dataJson = new JSONObject();
    public JSONObject plans = new JSONObject();
    public JSONObject pendingJson = new JSONObject();
    public FlagListener flagListener;

    public void parseLoginResponse(String message) {
        try {
            loginResponse = new JSONObject(message);
        } catch (JSONException e) {
            // loginResponse is left untouched on failure, so getLoginResponse still returns the
            // last good reply or the initial empty object.
            Logger.log("Login reply is not JSON: " + message);
        }
    }

    public JSONObject getLoginResponse() {
        return loginResponse;
    }

    /** Avatar items {_id, image, price, purchased, hidden} of the avatar list reply. */
    public void setItemList(JSONArray items) {
        // The list is replaced, not cleared, so a list a caller got earlier from getAvatarList
        // keeps its old items. Entries that are not JSON objects are skipped.
        avatars = new ArrayList<ProductItem>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null)
                continue;
            ProductItem product = new ProductItem();
            // _id becomes the title. A missing "purchased" or "hidden" reads as 0, so such an item
            // counts as not hidden.
            product.setTitle(item.optString("_id"));
            product.setImageId(item.optString("image"));
            product.setLink(item.optString("link"));
            product.setPrice(item.optString("price"));
            product.setPurchased(item.optInt("purchased"));
            product.setHidden(item.optInt("hidden") != 0);
            avatars.add(product);
        }
    }

    public ArrayList<ProductItem> getAvatarList() {
        return avatars;
    }

    public void setGiftCategories(ArrayList<Category> categories) {
        giftCategories = categories;
    }

    public ArrayList<Category> getGiftCategories() {
        return giftCategories;
    }

    public void setProfileData(JSONObject data) {
        profileData = data;
    }

    /** The chips-store JSON handed to Store as extra "DATA". */
    public void setStoreData(JSONObject data) {
        storeData = data;
    }

    public JSONObject getStoreData() {
        return storeData;
    }

    /** The coin-store JSON handed to Coin_per as extra "OBJ". */
    public void setCoinPerData(JSONObject data) {
        coinData = data;
    }

    public JSONObject getCoinJson() {
        return coinData;
    }

    public JSONArray getFriendInbox() {
        return friendInbox;
    }

    /**
     * The {fu, fun, m, pp} message is appended to the array passed in, not to friendInbox. The
     * stored inbox changes only if that array is the stored one or is later passed to
     * saveFriendInbox.
     */
    public void addFriendMessage(JSONArray inbox, String fuid, String fun, String m, String pp) {
        JSONObject message = new JSONObject();
        try {
            message.put("fu", fuid);
            message.put("fun", fun);
            message.put("m", m);
            message.put("pp", pp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        inbox.put(message);
    }

    public void saveFriendInbox(JSONArray inbox) {
        friendInbox = inbox;
    }

    public void setTableData(TableData table) {
        tableData = table;
    }

    /**
     * Returns null until setTableData has been called.
     */
    public TableData getTableInfo() {
        return tableData;
    }

    public void saveConfig(JSONObject data) {
        config = data;
    }

    public void saveFreeChipsJson(JSONObject data) {
        freeChipsJson = data;
    }

    /** A promotion (PlanType "Limited Stock", "Limited Edition" or "Multi Offer") offered instead of the chips store. */
    public JSONObject promotion = new JSONObject();
}
