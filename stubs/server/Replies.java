// Stand-in game server (test and run support, not the real server): the reply to each request
// of the protocol table, built from the request's data, the player of the connection and
// data.json. Request and reply names are the app's utils.RequestType constants, so the server and
// the app never disagree. A request with no entry gets no reply.
package server;

import static utils.RequestType.*;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class Replies {
    /** One request's reply: d is the request's "data", en its wire name. */
    public interface Handler {
        void answer(Player p, String en, JSONObject d) throws Exception;
    }

    static final String[] RANKS = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
    static final String[] SUITS = {"H", "D", "C", "S"};

    final StandInServer server;
    final JSONObject data;
    final Map<String, Handler> handlers = new HashMap<>();
    /** Users by uid, so a re-login (same uid) finds its chips again. */
    final Map<String, JSONObject> accounts = new HashMap<>();
    final Random random = new Random();
    /** The card table (TableGame): tables, seats, deal and play. */
    TableGame tableGame;

    /** Registers h for every request name given (RequestType constants; aliases may share a value). */
    public void on(Handler h, String... names) {
        for (String name : names) handlers.put(name, h);
    }

    void answer(Player p, String en, JSONObject d) throws Exception {
        Handler h = handlers.get(en);
        if (h != null) h.answer(p, en, d == null ? new JSONObject() : d);
    }

    Replies(StandInServer server) throws Exception {
        this.server = server;
        this.data = server.data;
        JSONObject bonus = data.getJSONObject("bonus");

        // Login and connection. The reply's name is the request's own.
        on((p, en, d) -> {
            login(p, d);
            p.send(new JSONObject().put("en", en).put("flag", true).put("data",
                    new JSONObject(p.user.toString()).put("bnst", 0).put("weeklywinner", new JSONObject())
                            .put("luckyWinner", new JSONObject()).put("dailybonus", new JSONObject())
                            .put("PWLA", false).put("rejoin", tableGame.isSeated(p.uid()) ? 1 : 0)));
            p.addChips(0, "");
        }, LOGIN, login, RELOGIN, LOGIN_FACEBOOK, LOGIN_GUEST);
        on((p, en, d) -> p.user = null, LOGOUT);
        on((p, en, d) -> p.reply(NOTICE, data.get("notice")), NOTICE);
        on((p, en, d) -> p.reply(BOOT_VALUES, data.get("tables")), BOOT_VALUES);
        on((p, en, d) -> p.reply(MORE_GAMES, data.get("moreGames")), MORE_GAMES);
        on((p, en, d) -> p.reply(TABLE_INFO, table(p, data.getJSONArray("tables").getJSONObject(0), "normal")), EVT_RJT);

        // Lobby, account, store
        on((p, en, d) -> p.reply(SUBBR, user(d.optString("uid"))), userInfo);
        on((p, en, d) -> {
            JSONArray buddies = data.getJSONArray("buddies");
            int online = 0;
            for (int i = 0; i < buddies.length(); i++) online += buddies.getJSONObject(i).getJSONObject("flags").getInt("_io");
            p.reply(FRIEND_COUNT, new JSONObject().put("ct", buddies.length()));
            p.reply(UNREAD_COUNT, new JSONObject().put("ct", data.getJSONArray("inbox").length()));
            p.reply(GIFT_COUNT, new JSONObject().put("ct", 0));
            p.reply(ONLINE_FRIEND_COUNTER, new JSONObject().put("ofc", String.valueOf(online)));
            p.reply(BOARD_INFO_ID, new JSONObject().put("ff", buddies));
        }, REFRESH, PENDING_REFRESH, FID_REFRESH);
        on((p, en, d) -> p.addChips(bonus.getLong("video"), "Video Reward"), REWARD_VIDEO);
        on((p, en, d) -> p.addChips(bonus.getLong("share"), "FB Post Bonus"), SET_FLAG, UPDATE_FLAG);
        on((p, en, d) -> p.reply(GIPIBR, new JSONObject()), SETFEEDBACK);
        on((p, en, d) -> p.reply(VIP_LEVEL, data.get("vip")), VIP_STATUS);
        on((p, en, d) -> p.reply(GCT, data.get("slot")), SLOT_DATA);
        on((p, en, d) -> p.reply(RACE_PLAYSCREEN_MESSAGE, data.get("videoPoker")), VIDEO_POKER_DATA);
        on((p, en, d) -> p.reply(RFUCNBR, data.get("wheel")), GET_SPINNER);
        on((p, en, d) -> p.reply(OTHER_PROFILE_DATA, data.get("store")), STORE_DATA, GET_STORE_DATA,
                STORE_DATA_REQUEST, STORE_ITEMS, storeItems, GET_STORE, GET_CHIPS, CHIPS_STORE,
                LOAD_CHIPS_STORE, DASHBOARD_REQUEST);
        on((p, en, d) -> p.reply(SAAMBR, data.get("coinStore")), COIN_STORE, openCoinStore, OPEN_STORE, COINS_DATA);
        on((p, en, d) -> {
            JSONObject plan = plan(d.optString("PlanId"));
            p.reply(SPABR, new JSONObject().put("OrderId", d.optString("OrderId")).put("PlanId", d.optString("PlanId")).put("Spinner", ""));
            if (plan.has("Coins")) {
                p.user.put("Coins", p.user.optLong("Coins") + plan.getLong("Coins"));
                p.reply(USER_COINS, new JSONObject().put("Coins", p.user.getLong("Coins")));
            }
            if (plan.has("Chips")) p.addChips(plan.getLong("Chips"), "Purchase");
        }, PURCHASE_SEND, PURCHASE, VERIFY_PURCHASE, PURCHASE_VERIFY);
        on((p, en, d) -> {
            long chips = d.optLong("result");
            p.reply(GSCBR, new JSONObject().put("chips", chips).put("msg", "You won " + chips + " chips"));
            p.addChips(chips, "Spinner");
        }, spinnerResult);

        // Mini games
        on((p, en, d) -> {
            p.game.put("card", card()).put("key", UUID.randomUUID().toString());
            p.reply(CFRBR, new JSONObject().put("card", p.game.getString("card")).put("key", p.game.getString("key"))
                    .put("Chips", String.valueOf(p.user.getLong("Chips"))).put("winc", 0).put("isFree", "1")
                    .put("Coins", p.user.optInt("Coins")));
        }, RESET);
        on((p, en, d) -> {
            String next = card();
            int was = rank(p.game.getString("card")), now = rank(next);
            boolean win = "H".equals(d.optString("act")) ? now >= was : now <= was;
            p.game.put("card", next);
            long won = win ? bonus.getLong("hilo") : 0;
            p.user.put("Chips", p.user.getLong("Chips") + won);
            p.reply(ASTBR, new JSONObject().put("nCard", next).put("win", win).put("winc", win ? 1 : 0)
                    .put("isFree", "0").put("reward", String.valueOf(won)).put("Chips", p.user.getLong("Chips"))
                    .put("uc", p.user.optInt("Coins")).put("winChips", won));
        }, HILO_ACTION);
        on((p, en, d) -> {
            p.user.put("Coins", p.user.optInt("Coins") - 2);
            p.game.put("key", UUID.randomUUID().toString());
            p.reply(IARBR, new JSONObject().put("key", p.game.getString("key")).put("Coins", p.user.getInt("Coins")));
        }, START_SCRATCH);
        on((p, en, d) -> {
            JSONArray slots = new JSONArray();
            int reward = 0;
            for (int i = 0; i < 5; i++) {
                int v = random.nextInt(3) * 100;
                slots.put(v);
                reward += v;
            }
            p.user.put("Chips", p.user.getLong("Chips") + reward);
            p.reply(RAAR, new JSONObject().put("slots", slots).put("reward", reward).put("isFree", "0"));
        }, SCRATCH_START, SCRATCH_REVEAL, scratchReveal, SCRATCH_CARD);
        on((p, en, d) -> {
            long bet = d.optLong("betvalue");
            if (bet > p.user.getLong("Chips")) {
                p.send(new JSONObject().put("en", ROVPGBR).put("flag", false).put("errorCode", "1020").put("msg", "Not enough chips"));
                return;
            }
            p.user.put("Chips", p.user.getLong("Chips") - bet);
            JSONArray cards = new JSONArray();
            for (int i = 0; i < 5; i++) cards.put(card());
            p.game.put("bet", bet).put("id", UUID.randomUUID().toString());
            p.reply(ROVPGBR, new JSONObject().put("cards", cards).put("id", p.game.getString("id")));
        }, VIDEO_POKER_BET);
        on((p, en, d) -> {
            JSONArray cards = new JSONArray();
            for (int i = 0; i < 5; i++) cards.put(card());
            p.reply(VPCDBR, new JSONObject().put("cards", cards).put("addedChips", 0));
            p.addChips(0, "Video Poker");
        }, VIDEO_POKER_DRAW);
        on((p, en, d) -> p.reply(GPBL, data.get("plans")), PLANS);
        on((p, en, d) -> p.reply(CCBR, new JSONObject().put("users", data.getJSONObject("rankings").getJSONArray("users")).put("lCard", "")), WINNER);
        on((p, en, d) -> {
            JSONObject lucky = p.game.optJSONObject("luckyD");
            if (lucky == null) lucky = new JSONObject().put("gfc", 0).put("gfic", 0).put("gifc", 0).put("gp", 0).put("invc", 0).put("cards", new JSONArray());
            if (d.has("card")) lucky.getJSONArray("cards").put(d.getString("card"));
            p.game.put("luckyD", lucky);
            p.reply(ESGER, new JSONObject().put("luckyD", lucky));
        }, LUCKY_DRAW, CLAIM_PLAY_CARD, CLAIM_INVITE_CARD);
        on((p, en, d) -> p.addChips(bonus.getLong("lucky"), "lucky Winner"), LUCKY_COLLECT);
        on((p, en, d) -> p.reply(DTUBR, new JSONObject().put("users", data.getJSONObject("rankings").getJSONArray("users"))), THIS_WEEK_TOURNAMENT);
        on((p, en, d) -> p.reply(GTUPR, new JSONObject().put("winners", data.getJSONObject("rankings").getJSONArray("winners"))), LAST_WEEK_TOURNAMENT);
        on((p, en, d) -> p.addChips(bonus.getLong("weekly"), "Weekly Winner"), weeklyShare);
        on((p, en, d) -> p.addChips(d.optLong("bonus"), "DailyBonus"), COLLECT_REWARD);
        on((p, en, d) -> {
            p.reply(GNC, new JSONObject().put("reward", d.optLong("reward")).put("st", "200"));
            p.addChips(d.optLong("reward"), "Special Game");
        }, SPECIAL_GAME_CLAIM);

        // Social
        on((p, en, d) -> p.reply(EFR, new JSONObject().put("ff", data.getJSONArray("buddies")).put("sent", new JSONArray())),
                BUDDY_LIST, FB_FRIENDS, BUDDIES_HUB, REQUEST_FRIENDS);
        on((p, en, d) -> {
            JSONArray found = new JSONArray();
            JSONArray buddies = data.getJSONArray("buddies");
            for (int i = 0; i < buddies.length(); i++) {
                JSONObject b = buddies.getJSONObject(i);
                if (b.getString("_id").equals(d.optString("unique_id")) || b.getString("un").equalsIgnoreCase(d.optString("unique_id"))) found.put(b);
            }
            p.send(new JSONObject().put("en", SIA).put("flag", found.length() > 0).put("data", found));
        }, SEARCH_BY_ID);
        on((p, en, d) -> p.reply(RABBER, new JSONObject()), UNBLOCK_BUDDY);
        on((p, en, d) -> p.reply(GCBR, user(d.optString("uid"))), PLAYER_DETAILS, USER_PROFILE, profileDetails);
        on((p, en, d) -> p.reply(VFPCR, data.getJSONArray("buddies")), friendList);
        on((p, en, d) -> p.reply(BSR, new JSONObject().put("requests", data.getJSONArray("requests")).put("sent", new JSONArray())), LOAD_REQUESTS);
        // An answered request leaves the list; accepting chips sent by a friend collects them.
        on((p, en, d) -> {
            JSONArray requests = data.getJSONArray("requests");
            for (int i = 0; i < requests.length(); i++) {
                JSONObject request = requests.getJSONObject(i);
                if (!request.getString("_id").equals(d.optString("_id"))) continue;
                requests.remove(i);
                if (request.getString("t").startsWith("send") && (d.optInt("accepted") == 1 || d.has("s")))
                    p.addChips(request.optLong("bv"), "Collect Chips");
                break;
            }
        }, RESPOND_REQUEST);
        on((p, en, d) -> p.reply(GIFT_DATA, data.get("gifts")), GET_GIFTS);
        on((p, en, d) -> p.reply(RBFNCR, new JSONObject().put("giftImage", d.optString("giftId")).put("sender_si", 0).put("reciver_si", 1)), SEND_GIFT);
        on((p, en, d) -> p.reply(NN_GCT_GIFT, data.get("inbox")), GET_INBOX);
        on((p, en, d) -> p.reply(GCT_GIFT, new JSONArray()), chatHistory);
        on((p, en, d) -> {
            JSONObject message = new JSONObject().put("en", FRIEND_MESSAGE).put("flag", true).put("data", new JSONObject()
                    .put("fuid", p.uid()).put("fun", p.user.optString("un")).put("m", d.optString("m")).put("pp", p.user.optString("pp")));
            for (com.corundumstudio.socketio.SocketIOClient c : server.clients) {
                Player other = c.get("player");
                if (other.uid().equals(d.optString("tu"))) other.send(message);
            }
        }, SEND_MESSAGE, sendMessage, SEND_CHAT);
        on((p, en, d) -> {
            p.user.put("un", d.optString("un"));
            p.reply(USER_NAME_UPDATE, new JSONObject().put("un", p.user.getString("un")));
        }, changeUsername);
        on((p, en, d) -> p.reply(GILBR2, data.get("avatars")), AVATAR_LIST, GET_AVATARS);
        on((p, en, d) -> {
            JSONArray avatars = data.getJSONArray("avatars");
            for (int i = 0; i < avatars.length(); i++) {
                if (avatars.getJSONObject(i).getString("_id").equals(d.optString("AvatarId")))
                    p.user.put("Coins", p.user.optLong("Coins") - avatars.getJSONObject(i).optLong("Coins"));
            }
            p.reply(GRGBR, new JSONObject().put("uc", p.user.optLong("Coins")));
        }, PURCHASE_AVATAR);
        on((p, en, d) -> p.reply(PROFILE_DATA, p.user), REFRESH_PROFILE);
        on((p, en, d) -> {
            p.user.put("pp", d.optString("AvatarImage"));
            p.reply(CNBR, new JSONObject());
        }, SET_AVATAR_IMAGE);
        on((p, en, d) -> p.user.put("pp", d.optString("pp")), CPP);

        // Tables
        on((p, en, d) -> p.reply(TABLE_INFO, table(p, d, d.optString("mode", "normal"))), BOOT_TABLE, TABLE_REQUEST_REPLY);
        on((p, en, d) -> p.reply(RRBR, new JSONObject().put("uid", p.uid())), LEAVE_TABLE);
        on((p, en, d) -> p.reply(RABCER, new JSONObject().put("iscollect", false).put("bonus", bonus.getLong("table")).put("time", 300)), RESET_EVENT);
        tableGame = new TableGame(this);
    }

    /** A new or returning user: the uid given, else a new one; the name given, else "Guest" + digits. */
    void login(Player p, JSONObject d) throws Exception {
        String uid = d.optString("uid");
        if (uid.isEmpty()) uid = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        JSONObject user = accounts.get(uid);
        if (user == null) {
            user = new JSONObject(data.getJSONObject("newUser").toString()).put("_id", uid)
                    .put("un", "Guest" + uid.substring(uid.length() - 4));
            accounts.put(uid, user);
        }
        if (!d.optString("un").isEmpty()) user.put("un", d.getString("un"));
        if (d.has("fid")) user.put("fid", d.getString("fid"));
        user.put("ult", d.optString("ult", "guest"));
        p.user = user;
    }

    /** A known user (logged in here, or from data.json "buddies") by uid; an empty object if none. */
    JSONObject user(String uid) throws Exception {
        if (accounts.containsKey(uid)) return accounts.get(uid);
        JSONArray buddies = data.getJSONArray("buddies");
        for (int i = 0; i < buddies.length(); i++) {
            if (buddies.getJSONObject(i).getString("_id").equals(uid)) return buddies.getJSONObject(i);
        }
        return new JSONObject();
    }

    /** The plan with this _id in data.json "store", "coinStore" or "plans"; empty if none. */
    JSONObject plan(String id) throws Exception {
        for (String list : new String[]{"store", "coinStore", "plans"}) {
            JSONArray plans = data.getJSONArray(list);
            for (int i = 0; i < plans.length(); i++) {
                if (plans.getJSONObject(i).getString("_id").equals(id)) return plans.getJSONObject(i);
            }
        }
        return new JSONObject();
    }

    /** A new table for the stake of d ("bv", "rp"), seating the player. */
    JSONObject table(Player p, JSONObject d, String mode) throws Exception {
        return new JSONObject().put("_id", UUID.randomUUID().toString().replace("-", "").substring(0, 24))
                .put("bv", d.optLong("bv")).put("rp", d.optString("rp")).put("gt", mode)
                .put("pi", new JSONArray().put(new JSONObject().put("si", 0).put("ui", p.user)));
    }

    String card() {
        return RANKS[random.nextInt(13)] + "-" + SUITS[random.nextInt(4)];
    }

    static int rank(String card) {
        return java.util.Arrays.asList(RANKS).indexOf(card.substring(0, card.indexOf('-')));
    }
}
