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

    /** Registers h for every request name given (RequestType constants, one name per wire value). */
    public void on(Handler h, String... names) {
        for (String name : names) handlers.put(name, h);
    }

    void answer(Player p, String en, JSONObject d) throws Exception {
        Handler h = handlers.get(en);
        if (h != null) h.answer(p, en, d == null ? new JSONObject() : d);
        // the lobby's first refresh after a log-in or after leaving a table gets the lobby's pushes
        if (REFRESH.equals(en) && p.user != null && p.game.remove("lobby") != null) lobbyPushes(p);
        if (LEAVE_TABLE.equals(en)) p.game.put("lobby", true);
    }

    /**
     * What the server sends the lobby after a log-in or a game: the games of data.json "games"
     * (the app answers with the installed ones, which needs no reply), then the promotion and the
     * offer flag when data.json holds "promo" / "offerFlag". Each makes the lobby open its next pop-up.
     */
    void lobbyPushes(Player p) throws Exception {
        p.reply(INSTALLED_GAMES, data.getJSONArray("games"));
        if (data.has("promo")) p.reply(PROMO_DATA, data.get("promo"));
        if (data.has("offerFlag")) p.reply(OFFER_FLAG, new JSONObject().put("flag", data.get("offerFlag")));
    }

    Replies(StandInServer server) throws Exception {
        this.server = server;
        this.data = server.data;
        JSONObject bonus = data.getJSONObject("bonus");

        // Login and connection. The reply's name is the request's own.
        on((p, en, d) -> {
            boolean known = accounts.containsKey(d.optString("uid"));
            login(p, d);
            // the invite link (the app adds the uid it holds) at a user's first log-in here, before the
            // reply: a lobby open then (a reconnect) would take it as its web offer
            if (!known) p.reply(SHARE_LINK, new JSONObject().put("link", data.getString("shareLink")));
            p.game.put("lobby", true);
            p.send(new JSONObject().put("en", en).put("flag", true).put("data",
                    new JSONObject(p.user.toString()).put("bnst", 0).put("weeklywinner", data.has("weeklywinner") ? data.get("weeklywinner") : new JSONObject())
                            .put("luckyWinner", data.has("luckyWinner") ? data.get("luckyWinner") : new JSONObject())
                            .put("dailybonus", data.has("dailybonus") ? data.get("dailybonus") : new JSONObject())
                            .put("PWLA", false).put("rejoin", tableGame.isSeated(p.uid()) ? 1 : 0).put("rejoinID", "")));
            p.addChips(0, "");
        }, LOGIN, LOGIN_GUEST);
        on((p, en, d) -> p.user = null, LOGOUT);
        on((p, en, d) -> p.reply(NOTICE, data.get("notice")), NOTICE);
        on((p, en, d) -> p.reply(BOOT_VALUES, data.get("tables")), BOOT_VALUES);
        on((p, en, d) -> p.reply(MORE_GAMES, data.get("moreGames")), MORE_GAMES);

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
        on((p, en, d) -> p.addChips(server.config.getLong("videoRewardChips"), "Video Reward"), REWARD_VIDEO);
        on((p, en, d) -> p.addChips(server.config.getLong("fbPostBonusChips"), "FB Post Bonus"), SET_FLAG);
        on((p, en, d) -> p.reply(GIPIBR, new JSONObject()), SETFEEDBACK);
        on((p, en, d) -> p.reply(VIP_LEVEL, data.get("vip")), VIP_STATUS);
        on((p, en, d) -> p.reply(GCT, data.get("slot")), SLOT_DATA);
        on((p, en, d) -> p.reply(RACE_PLAYSCREEN_MESSAGE, data.get("videoPoker")), VIDEO_POKER_DATA);
        on((p, en, d) -> {
            JSONObject wheel = new JSONObject(data.getJSONObject("wheel").toString());
            int result = random.nextInt(wheel.getJSONArray("spinnerData").length());
            p.game.put("wheelResult", result);
            // a preview (the offer's wheel) echoes the request and says what the drawn sector would give
            wheel.put("ispreview", d.optInt("ispreview")).put("spinner_id", d.optString("spinner_id", wheel.optString("spinner_id")));
            if (d.optInt("ispreview") == 1) wheel.put("windata", new JSONObject().put("dialogTitle", "Preview")
                    .put("msg", "This spin would win " + wheel.getJSONArray("spinnerData").getLong(result) + " chips"));
            p.reply(RFUCNBR, wheel.put("result", String.valueOf(result)));
        }, GET_SPINNER);
        on((p, en, d) -> p.reply(OTHER_PROFILE_DATA, data.get("store")), STORE_DATA, DASHBOARD_REQUEST);
        on((p, en, d) -> p.reply(SAAMBR, data.get("coinStore")), COIN_STORE);
        on((p, en, d) -> {
            JSONObject plan = plan(d.optString("PlanId"));
            // what was bought, as Purchse_complete and Purchase_private show it (no VIP bonus here)
            JSONObject bought = new JSONObject().put("OrderId", d.optString("OrderId")).put("PlanId", d.optString("PlanId")).put("Spinner", "")
                    .put("vip_points", plan.optLong("vip_points")).put("vip_per", 0).put("_lvl", data.getJSONObject("vip").getJSONObject("vip_lvls").getString("name"));
            for (String kind : new String[]{"Chips", "Coins"}) {
                if (plan.has(kind)) bought.put("Basic_" + kind, plan.getLong(kind)).put("Extra_VIP_" + kind, 0).put(kind, plan.getLong(kind));
            }
            p.reply(SPABR, bought);
            if (plan.has("Coins")) {
                p.user.put("Coins", p.user.optLong("Coins") + plan.getLong("Coins"));
                p.reply(USER_COINS, new JSONObject().put("Coins", p.user.getLong("Coins")));
            }
            if (plan.has("Chips")) p.addChips(plan.getLong("Chips"), "Purchase");
            if (d.has("card")) answer(p, LUCKY_DRAW, new JSONObject().put("card", d.getString("card")));
        }, PURCHASE_SEND);
        on((p, en, d) -> {
            long chips = data.getJSONObject("wheel").getJSONArray("spinnerData").getLong(p.game.optInt("wheelResult", d.optInt("result")));
            p.addChips(chips, "Spinner");
            p.reply(GSCBR, new JSONObject().put("dialogTitle", "Congratulations").put("msg", "You won " + chips + " chips")
                    .put("chips", p.user.getLong("Chips")).put("coin", 0).put("item2", "chips"));
        }, spinnerResult);

        // Mini games. Cards are "<suit>-<rank>" (suits f, l, c, k; ranks 1 = ace .. 13 = king), the
        // app's card-face names without the dash.
        // Hi-lo: a play is charged on a guess after the start or after a lost guess (when the app
        // deducts it too), a free play while any is left, else a coin; counts are told before the charge.
        on((p, en, d) -> {
            JSONObject reply = new JSONObject();
            if (p.user.optInt("hiloFree", 1) > 0) {
                reply.put("isFree", "1").put("dfhl", p.user.optInt("hiloFree", 1));
            } else if (p.user.optInt("Coins") > 0) {
                reply.put("isFree", "0").put("Coins", p.user.getInt("Coins"));
            } else {
                p.reply(CFRBR, new JSONObject());
                return;
            }
            p.game.put("card", miniCard()).put("key", UUID.randomUUID().toString()).put("pot", 0).put("paid", false);
            p.reply(CFRBR, reply.put("card", p.game.getString("card")).put("key", p.game.getString("key"))
                    .put("Chips", "0").put("winc", 0));
        }, RESET);
        on((p, en, d) -> {
            if (!p.game.optBoolean("paid")) {
                if (p.user.optInt("hiloFree", 1) > 0) p.user.put("hiloFree", p.user.optInt("hiloFree", 1) - 1);
                else p.user.put("Coins", Math.max(0, p.user.optInt("Coins") - 1));
            }
            String next = miniCard();
            int was = miniRank(p.game.getString("card")), now = miniRank(next);
            boolean win = "H".equals(d.optString("act")) ? now >= was : now <= was;
            p.game.put("card", next);
            long reward = win ? bonus.getLong("hilo") : 0;
            long pot = p.game.optLong("pot") + reward;
            p.game.put("pot", win ? pot : 0).put("paid", win);
            if (win) p.addChips(reward, "HiLo");
            p.reply(ASTBR, new JSONObject().put("nCard", next).put("win", win).put("winc", win ? 1 : 0)
                    .put("isFree", p.user.optInt("hiloFree", 1) > 0 ? "1" : "0").put("reward", String.valueOf(reward)).put("Chips", pot)
                    .put("uc", p.user.getLong("Chips")).put("winChips", pot));
        }, HILO_ACTION);
        on((p, en, d) -> {
            if (p.user.optInt("Coins") < 2) {
                p.send(new JSONObject().put("en", IARBR).put("flag", false).put("msg", "Not enough coins"));
                return;
            }
            p.user.put("Coins", p.user.optInt("Coins") - 2);
            p.game.put("key", UUID.randomUUID().toString());
            p.reply(IARBR, new JSONObject().put("key", p.game.getString("key")).put("Coins", p.user.getInt("Coins")).put("isFree", "0"));
        }, START_SCRATCH);
        on((p, en, d) -> {
            JSONArray slots = new JSONArray(), prizes = data.getJSONArray("scratch");
            for (int i = 0; i < 5; i++) slots.put(prizes.getInt(random.nextInt(prizes.length())));
            int reward = slots.getInt(Math.max(0, Math.min(4, d.optInt("index"))));
            if (reward > 0) p.addChips(reward, "Scratch");
            p.reply(RAAR, new JSONObject().put("slots", slots).put("reward", reward).put("isFree", "0"));
        }, SCRATCH_CARD);
        on((p, en, d) -> {
            long bet = d.optLong("betvalue");
            if (bet > p.user.getLong("Chips")) {
                p.send(new JSONObject().put("en", ROVPGBR).put("flag", false).put("errorCode", "1020").put("msg", "Not enough chips"));
                return;
            }
            JSONArray deck = new JSONArray();
            for (String suit : MINI_SUITS) for (int r = 1; r <= 13; r++) deck.put(suit + "-" + r);
            JSONArray cards = new JSONArray(data.getJSONObject("videoPoker").optString("deal", "[]"));   // a test may fix the deal
            for (int i = cards.length(); i < 5; i++) cards.put(deck.remove(random.nextInt(deck.length())));
            p.game.put("bet", bet).put("id", UUID.randomUUID().toString()).put("deck", deck).put("cards", cards);
            p.reply(ROVPGBR, new JSONObject().put("card", cards).put("id", p.game.getString("id")));
            p.addChips(-bet, "Video Poker");
        }, VIDEO_POKER_BET);
        on((p, en, d) -> {
            JSONArray cards = p.game.getJSONArray("cards"), deck = p.game.getJSONArray("deck"), held = d.optJSONArray("c");
            String heldList = held == null ? "" : held.toString();
            for (int i = 0; i < 5; i++) {
                if (!heldList.matches(".*\\b" + i + "\\b.*")) cards.put(i, deck.remove(random.nextInt(deck.length())));
            }
            int[] winCard = new int[5];
            int rank = pokerRank(cards, winCard);
            JSONArray rules = data.getJSONObject("videoPoker").getJSONArray("rules");
            long win = rank == 0 ? 0 : p.game.getLong("bet") * rules.getLong(rank - 1);
            p.reply(VPCDBR, new JSONObject().put("winFlag", rank).put("winChips", win).put("finalChips", p.user.getLong("Chips") + win)
                    .put("winCard", new JSONArray(winCard)).put("card", cards));
            if (win > 0) p.addChips(win, "Video Poker Reward");
        }, VIDEO_POKER_DRAW);
        on((p, en, d) -> {
            long bet = d.optLong("betvalue");
            if (bet > p.user.getLong("Chips")) {
                p.send(new JSONObject().put("en", SGER).put("flag", false).put("errorCode", "1020").put("msg", "Not enough chips"));
                return;
            }
            p.addChips(-bet, "Slot Game");
            int[] reels = {random.nextInt(8), random.nextInt(8), random.nextInt(8)};
            JSONArray winnerArr = new JSONArray();
            long win = 0;
            boolean jackpot = false;
            for (int[] line : PAYLINES) {
                int[] sym = new int[3];
                for (int i = 0; i < 3; i++) sym[i] = (reels[i] + line[i] - 1 + 8) % 8;
                int base = sym[0] != 7 ? sym[0] : sym[1] != 7 ? sym[1] : sym[2];
                boolean hit = true;
                for (int x : sym) hit &= x == base || x == 7;
                winnerArr.put(hit ? 1 : 0);
                if (hit) win += bet * SLOT_PAYS[base];
                jackpot |= hit && base == 7;
            }
            int winType = jackpot ? 2 : win >= bet * 20 ? 1 : 0;
            p.reply(SGER, new JSONObject().put("reels", new JSONArray(reels)).put("winnerArr", winnerArr).put("winAmount", win)
                    .put("finalchips", p.user.getLong("Chips") + win).put("winType", winType));
            if (win > 0) p.addChips(win, "Slot Game Win");
        }, EVT_SSG);
        on((p, en, d) -> p.reply(GPBL, data.get("plans")), PLANS);
        on((p, en, d) -> p.reply(CCBR, new JSONObject().put("users", data.getJSONObject("rankings").getJSONArray("users")).put("lCard", "")), WINNER);
        // The player's lucky draw: games played ("gp", counted by the table), friends invited, cards;
        // the free card for games ("gfc") or for invites ("gfic") can be claimed once.
        on((p, en, d) -> {
            JSONObject lucky = luckyDraw(p);
            String flag = CLAIM_PLAY_CARD.equals(en) ? "gfc" : CLAIM_INVITE_CARD.equals(en) ? "gfic" : null;
            if (d.has("card") && (flag == null || lucky.getInt(flag) == 0)) lucky.getJSONArray("cards").put(d.getString("card"));
            if (flag != null) lucky.put(flag, 1);
            p.reply(ESGER, new JSONObject().put("luckyD", lucky));
        }, LUCKY_DRAW, CLAIM_PLAY_CARD, CLAIM_INVITE_CARD);
        on((p, en, d) -> p.addChips(server.config.getLong("luckyDrawPrize"), "lucky Winner"), LUCKY_COLLECT);
        on((p, en, d) -> p.reply(DTUBR, new JSONObject().put("users", data.getJSONObject("rankings").getJSONArray("users"))), THIS_WEEK_TOURNAMENT);
        on((p, en, d) -> p.reply(GTUPR, new JSONObject().put("winners", data.getJSONObject("rankings").getJSONArray("winners"))), LAST_WEEK_TOURNAMENT);
        // the prize of the login reply's weekly winner ("wc"), else the plain weekly bonus
        on((p, en, d) -> p.addChips(data.has("weeklywinner") ? data.getJSONObject("weeklywinner").optLong("wc", bonus.getLong("weekly")) : bonus.getLong("weekly"), "Weekly Winner"), weeklyShare);
        on((p, en, d) -> p.addChips(d.optLong("bonus"), "DailyBonus"), COLLECT_REWARD);
        on((p, en, d) -> {
            p.reply(GNC, new JSONObject().put("reward", d.optLong("reward")).put("st", "200"));
            p.addChips(d.optLong("reward"), "Special Game");
        }, SPECIAL_GAME_CLAIM);

        // Social
        on((p, en, d) -> p.reply(EFR, new JSONObject().put("ff", data.getJSONArray("buddies")).put("sent", new JSONArray())),
                BUDDY_LIST, BUDDIES_HUB, REQUEST_FRIENDS);
        on((p, en, d) -> {
            JSONArray found = new JSONArray();
            JSONArray buddies = data.getJSONArray("buddies");
            for (int i = 0; i < buddies.length(); i++) {
                JSONObject b = buddies.getJSONObject(i);
                if (b.getString("_id").equals(d.optString("unique_id")) || b.getString("un").equalsIgnoreCase(d.optString("unique_id")))
                    found.put(new JSONObject(b.toString()).put("_if", b.optInt("is_buddy")));
            }
            p.send(new JSONObject().put("en", SIA).put("flag", found.length() > 0).put("data", found));
        }, SEARCH_BY_ID);
        on((p, en, d) -> user(d.optString("BuId")).put("is_buddy", 0), REMOVE_BUDDY);
        // The blocked players; unblocking takes the player off the list.
        on((p, en, d) -> p.reply(RABNSR, data.getJSONArray("blocked")), FB_FRIENDS);
        on((p, en, d) -> {
            JSONArray blocked = data.getJSONArray("blocked");
            for (int i = 0; i < blocked.length(); i++) if (blocked.getJSONObject(i).getString("_id").equals(d.optString("UId"))) blocked.remove(i);
            p.reply(RABBER, new JSONObject());
        }, UNBLOCK_BUDDY);
        on((p, en, d) -> p.reply(RMCCFERER, new JSONObject().put("uid", d.optString("uid"))), REPORT_USER);
        // A buddy's table: the table of data.json "tables" whose _id is the buddy's "tbid", if playing.
        on((p, en, d) -> {
            JSONObject buddy = user(d.optString("uid"));
            JSONArray tables = data.getJSONArray("tables");
            for (int i = 0; i < tables.length(); i++) {
                JSONObject t = tables.getJSONObject(i);
                if (buddy.optInt("isPlay") == 1 && t.getString("_id").equals(buddy.optString("tbid"))) {
                    tableGame.open(t.getString("_id"), t.getLong("bv"));
                    p.reply(SUBBR, new JSONObject().put("_ip", 0).put("bv", t.getLong("bv")).put("gut", "Classic").put("tbid", t.getString("_id")));
                    return;
                }
            }
            p.send(new JSONObject().put("en", SUBBR).put("flag", false).put("msg", "This player is not playing now."));
        }, FRIEND_TABLE);
        // The ranking: the buddies and the player by chips, richest first; "data" is the array as text.
        on((p, en, d) -> {
            java.util.List<JSONObject> rows = new java.util.ArrayList<>();
            JSONArray buddies = data.getJSONArray("buddies");
            for (int i = 0; i < buddies.length(); i++) rows.add(new JSONObject(buddies.getJSONObject(i).toString()));
            rows.add(new JSONObject(p.user.toString()));
            rows.sort((x, y) -> Long.compare(y.optLong("Chips"), x.optLong("Chips")));
            JSONArray ranked = new JSONArray();
            for (JSONObject r : rows) ranked.put(r.put("det", "#" + (ranked.length() + 1)).put("filter", d.optString("filter", "global")).put("isPlay", String.valueOf(r.optInt("isPlay"))));
            p.reply(GHFBR, ranked.toString());
        }, LEADERBOARD);
        // "_if": 1 when the player is already a buddy (the profile offers no "Add Buddy" then)
        on((p, en, d) -> p.reply(GCBR, new JSONObject(user(d.optString("uid")).toString()).put("_if", user(d.optString("uid")).optInt("is_buddy"))),
                USER_PROFILE);
        on((p, en, d) -> p.reply(VFPCR, data.getJSONArray("buddies")), friendList);
        // The rows of data.json "requests" for everyone, and those sent to this player ("to": uid or Facebook id).
        on((p, en, d) -> {
            JSONArray requests = data.getJSONArray("requests"), mine = new JSONArray();
            for (int i = 0; i < requests.length(); i++) {
                String to = requests.getJSONObject(i).optString("to");
                if (to.isEmpty() || to.equals(p.uid()) || to.equals(p.user.optString("fid"))) mine.put(requests.getJSONObject(i));
            }
            p.reply(BSR, new JSONObject().put("requests", mine).put("sent", new JSONArray()));
        }, LOAD_REQUESTS);
        // A buddy request and a request for or gift of chips become a row of each receiver's
        // notifications; sending the chips asked for ("_id" of the ask) takes the ask's row off.
        on((p, en, d) -> request(p, "buddyReq", d.optString("BuId"), 0), ADD_BUDDY);
        on((p, en, d) -> {
            JSONArray to = d.optJSONArray("to"), requests = data.getJSONArray("requests");
            boolean ask = d.optString("t").startsWith("ask");
            for (int i = 0; to != null && i < to.length(); i++) request(p, ask ? "askChips" : "sendChips", to.getString(i), ask ? 0 : server.config.getLong("chipsAmount"));
            for (int i = 0; i < requests.length(); i++) if (requests.getJSONObject(i).getString("_id").equals(d.optString("_id"))) requests.remove(i);
        }, GAME_REQUEST);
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
        on((p, en, d) -> p.reply(NN_GCT_GIFT, new JSONArray()), chatHistory);
        on((p, en, d) -> {
            // {_id} alone declines (deletes) that inbox message.
            JSONArray inbox = data.getJSONArray("inbox");
            for (int i = 0; i < inbox.length(); i++) if (inbox.getJSONObject(i).getString("_id").equals(d.optString("_id"))) inbox.remove(i);
            if (!d.has("tu")) return;
            JSONObject message = new JSONObject().put("en", FRIEND_MESSAGE).put("flag", true).put("data", new JSONObject()
                    .put("fuid", p.uid()).put("fun", p.user.optString("un")).put("m", d.optString("m")).put("pp", p.user.optString("pp")));
            for (com.corundumstudio.socketio.SocketIOClient c : server.clients) {
                Player other = c.get("player");
                if (other.uid().equals(d.optString("tu"))) other.send(message);
            }
        }, SEND_MESSAGE);
        on((p, en, d) -> {
            p.user.put("un", d.optString("un"));
            p.reply(USER_NAME_UPDATE, new JSONObject().put("un", p.user.getString("un")));
        }, changeUsername);
        on((p, en, d) -> p.reply(GILBR2, data.get("avatars")), AVATAR_LIST);
        on((p, en, d) -> {
            JSONArray avatars = data.getJSONArray("avatars");
            for (int i = 0; i < avatars.length(); i++) {
                JSONObject avatar = avatars.getJSONObject(i);
                if (avatar.getString("_id").equals(d.optString("AvatarId")) && avatar.optLong("price") <= p.user.optLong("Coins")) {
                    p.user.put("Coins", p.user.optLong("Coins") - avatar.optLong("price"));
                    avatar.put("purchased", 1);
                }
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
        on((p, en, d) -> p.reply(RABCER, new JSONObject().put("iscollect", false).put("bonus", bonus.getLong("table")).put("time", 300)), RESET_EVENT);
        tableGame = new TableGame(this);
        // "GIN" is both the table's gin call and the inbox request: away from a table it is the inbox.
        Handler gin = handlers.get(GET_INBOX);
        on((p, en, d) -> {
            if (tableGame.isSeated(p.uid())) gin.answer(p, en, d);
            else p.reply(GCT_GIFT, data.get("inbox"));
        }, GET_INBOX);
    }

    /** Adds a notification row of type t from the player to the receiver to (uid or Facebook id). */
    void request(Player p, String t, String to, long bv) throws Exception {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        String name = p.user.optString("un"), picture = p.user.optString("pp");
        data.getJSONArray("requests").put(new JSONObject().put("t", t).put("_id", UUID.randomUUID().toString()).put("s", p.uid())
                .put("sfid", p.user.optString("fid")).put("un", name).put("sn", name).put("pp", picture).put("spp", picture)
                .put("bv", bv).put("cd", format.format(new java.util.Date())).put("to", to));
    }

    /** The user's lucky-draw record, made on first use. */
    JSONObject luckyDraw(Player p) throws Exception {
        if (!p.user.has("luckyD")) p.user.put("luckyD", new JSONObject().put("gfc", 0).put("gfic", 0).put("gp", 0).put("invc", 0).put("cards", new JSONArray()));
        return p.user.getJSONObject("luckyD");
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

    String card() {
        return RANKS[random.nextInt(13)] + "-" + SUITS[random.nextInt(4)];
    }

    static int rank(String card) {
        return java.util.Arrays.asList(RANKS).indexOf(card.substring(0, card.indexOf('-')));
    }

    static final String[] MINI_SUITS = {"f", "l", "c", "k"};
    /** Rows (0 top, 1 middle, 2 bottom) of the three reels on each of the 15 paylines. */
    static final int[][] PAYLINES = {{1, 1, 1}, {0, 0, 0}, {2, 2, 2}, {0, 1, 2}, {2, 1, 0}, {0, 0, 1}, {2, 2, 1}, {1, 0, 0},
            {1, 2, 2}, {0, 1, 0}, {2, 1, 2}, {1, 0, 1}, {1, 2, 1}, {0, 2, 0}, {2, 0, 2}};
    /** Line pay (times the bet) of three of each reel symbol; symbol 7 is the wild card. */
    static final int[] SLOT_PAYS = {50, 10, 40, 5, 30, 1, 20, 100};

    String miniCard() {
        return MINI_SUITS[random.nextInt(4)] + "-" + (1 + random.nextInt(13));
    }

    static int miniRank(String card) {
        return Integer.parseInt(card.substring(card.indexOf('-') + 1));
    }

    /**
     * Video poker hand rank of five cards: 0 nothing, 1 jacks or better, 2 two pair, 3 three of a
     * kind, 4 straight, 5 flush, 6 full house, 7 four of a kind, 8 straight flush, 9 royal flush.
     * winCard gets 1 for each card that makes the hand.
     */
    static int pokerRank(JSONArray cards, int[] winCard) throws Exception {
        int[] counts = new int[15];
        boolean flush = true;
        for (int i = 0; i < 5; i++) {
            counts[miniRank(cards.getString(i))]++;
            flush &= cards.getString(i).charAt(0) == cards.getString(0).charAt(0);
        }
        counts[14] = counts[1];
        int high = 0;
        for (int r = 1; r <= 10; r++) {
            boolean run = true;
            for (int k = 0; k < 5; k++) run &= counts[r + k] == 1;
            if (run) high = r + 4;
        }
        int pairs = 0, three = 0, four = 0, highPair = 0;
        for (int r = 1; r <= 13; r++) {
            if (counts[r] == 2) { pairs++; if (r == 1 || r >= 11) highPair = r; }
            if (counts[r] == 3) three = r;
            if (counts[r] == 4) four = r;
        }
        int rank = flush && high == 14 ? 9 : flush && high > 0 ? 8 : four > 0 ? 7 : three > 0 && pairs > 0 ? 6
                : flush ? 5 : high > 0 ? 4 : three > 0 ? 3 : pairs == 2 ? 2 : highPair > 0 ? 1 : 0;
        for (int i = 0; i < 5; i++) {
            int c = counts[miniRank(cards.getString(i))];
            winCard[i] = rank >= 4 && rank != 7 || rank == 7 && c == 4 || rank == 3 && c == 3 || rank == 2 && c == 2
                    || rank == 1 && miniRank(cards.getString(i)) == highPair ? 1 : 0;
        }
        return rank;
    }
}
