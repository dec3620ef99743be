// Stand-in game server (test and run support, not the real server): the card table. It seats the
// player with computer players (data.json "buddies"), deals ten cards each from a shuffled deck,
// takes draws, discards, knocks, gin, chat, gifts and the table bonus, and scores plainly: a
// seat's deadwood is the value (ace 1, picture cards 10) of its cards that are not in a set of
// three or more of one rank; gin is a knock with no deadwood. It is not a rules engine. Cards
// travel as "suit-rank" (suit l, k, c or f, rank 1-13), the client's own code.
package server;

import static utils.RequestType.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class TableGame {
    static final String[] SUITS = {"l", "k", "c", "f"};

    /** One table: seats hold a user record (or null when free) and, for people, their connection. */
    public class Table {
        public final String id;
        final long bv;
        final int rp;
        final String gt;
        final JSONObject[] users;
        final Player[] players;
        final List<List<String>> hands = new ArrayList<>();
        final List<String> deck = new ArrayList<>(), pile = new ArrayList<>();
        final int[] totals;
        final JSONArray[] rounds;
        int turn, round;
        boolean playing;

        Table(long bv, int rp, String gt, int seats) {
            this(UUID.randomUUID().toString().replace("-", "").substring(0, 24), bv, rp, gt, seats);
        }

        Table(String id, long bv, int rp, String gt, int seats) {
            this.id = id;
            this.bv = bv;
            this.rp = rp;
            this.gt = gt;
            users = new JSONObject[seats];
            players = new Player[seats];
            totals = new int[seats];
            rounds = new JSONArray[seats];
            for (int i = 0; i < seats; i++) {
                hands.add(new ArrayList<>());
                rounds[i] = new JSONArray();
            }
        }

        JSONObject info() throws Exception {
            JSONArray pi = new JSONArray();
            boolean full = true;
            for (int i = 0; i < users.length; i++) {
                pi.put(users[i] == null ? new JSONObject() : new JSONObject().put("si", i).put("ui", users[i]));
                full &= users[i] != null;
            }
            return new JSONObject().put("_id", id).put("bv", bv).put("rp", String.valueOf(rp)).put("gt", gt)
                    .put("pi", pi).put("ts", full ? 2 : 1).put("round", round);
        }

        /** Sends to every person seated here. */
        void tell(String name, Object data) throws Exception {
            for (Player p : players) {
                if (p != null) p.reply(name, data);
            }
        }

        int seatOf(Player p) {
            for (int i = 0; i < players.length; i++) {
                if (players[i] == p) return i;
            }
            return -1;
        }
    }

    interface Task {
        void run() throws Exception;
    }

    final Replies replies;
    /** Tables by id. */
    public final Map<String, Table> tables = new HashMap<>();
    /** The table each seated uid sits at. */
    final Map<String, Table> seated = new HashMap<>();
    /** Gifts received, by uid. */
    final Map<String, Integer> gifts = new HashMap<>();

    TableGame(Replies replies) throws Exception {
        this.replies = replies;
        JSONArray buddies = replies.data.getJSONArray("buddies");

        replies.on((p, en, d) -> later(() -> {
            Table t = new Table(d.optLong("bv"), d.optInt("rp", 100), d.optString("mode", "normal"), "qmd".equals(d.optString("mode")) ? 2 : 3);
            sit(t, p, 0);
            fillWithBots(t, buddies);
            p.reply(TABLE_INFO, t.info());
            startGame(t);
        }), BOOT_TABLE);
        replies.on((p, en, d) -> {
            JSONObject td = d.optJSONObject("TableData") == null ? new JSONObject() : d.getJSONObject("TableData");
            Table t = new Table(td.optLong("bv"), td.optInt("rp", 50), "normal", td.optInt("nop", 2));
            sit(t, p, 0);
            p.reply(TABLE_INFO, t.info());
        }, CREATE_PRIVATE_TABLE);
        replies.on((p, en, d) -> join(p, d.optString("tbid"), buddies), JOIN_TABLE, OPEN_FROM_BUDDIES);
        Replies.Handler earlierRespond = replies.handlers.get(RESPOND_REQUEST);
        replies.on((p, en, d) -> respond(p, en, d, earlierRespond, buddies), RESPOND_REQUEST);
        replies.on((p, en, d) -> {
            if (tables.containsKey(d.optString("_id"))) {
                join(p, d.getString("_id"), buddies);
                return;
            }
            Table t = new Table(100, 100, "normal", 2);
            sit(t, p, 0);
            fillWithBots(t, buddies);
            p.reply(TABLE_INFO, t.info());
            startGame(t);
        }, TABLE_REQUEST_REPLY, fromChallenge);
        replies.on((p, en, d) -> {
            JSONArray rows = new JSONArray();
            JSONArray stakes = replies.data.getJSONArray("tables");
            for (int i = 0; i < stakes.length(); i++) {
                JSONObject s = stakes.getJSONObject(i);
                rows.put(new JSONObject().put("_id", s.getString("_id")).put("cn", "Table " + s.getLong("bv"))
                        .put("cap", 3).put("minbv", s.getLong("bv")).put("minc", s.getLong("bv"))
                        .put("rp", Integer.parseInt(s.getString("rp"))).put("_ifeature", 0).put("rltu", 0));
            }
            p.reply(INBOX_LIST, rows);
        }, EVT_GTD);
        replies.on((p, en, d) -> {
            Table t = new Table(d.optLong("bv"), d.optInt("rp", 100), "normal", 3);
            fillWithBots(t, buddies);
            p.reply(GUSR, new JSONObject().put("tbid", t.id));
        }, EVT_SGT);
        replies.on((p, en, d) -> {
            Table t = seated.get(p.uid());
            if (t == null) {
                p.reply(TABLE_INFO, new JSONObject());
                return;
            }
            int si = seatOfUid(t, p.uid());
            t.players[si] = p;
            JSONObject info = t.info().put("cards", new JSONArray(t.hands.get(si)))
                    .put("pile", t.pile.isEmpty() ? "" : t.pile.get(t.pile.size() - 1)).put("stock", t.deck.size());
            p.reply(TABLE_INFO, info);
        }, EVT_RJT);
        replies.on((p, en, d) -> {
            Table t = seated.get(p.uid());
            int si = t == null ? -1 : t.seatOf(p);
            if (si < 0 || si != t.turn || !t.playing) return;
            boolean fromPile = "pile".equals(d.optString("from")) && !t.pile.isEmpty();
            String card = fromPile ? t.pile.remove(t.pile.size() - 1) : t.deck.remove(t.deck.size() - 1);
            t.hands.get(si).add(card);
            for (int i = 0; i < t.players.length; i++) {
                if (t.players[i] != null) {
                    JSONObject drawn = new JSONObject().put("si", si).put("from", fromPile ? "pile" : "deck");
                    if (i == si) drawn.put("card", card);
                    t.players[i].reply(GBBR, drawn);
                }
            }
        }, EVT_PC);
        replies.on((p, en, d) -> {
            Table t = seated.get(p.uid());
            int si = t == null ? -1 : t.seatOf(p);
            if (si < 0 || si != t.turn || !t.playing || !t.hands.get(si).remove(d.optString("card"))) return;
            t.pile.add(d.getString("card"));
            t.tell(RAR, new JSONObject().put("si", si).put("card", d.getString("card")));
            nextTurn(t);
        }, EVT_TCOD);
        replies.on((p, en, d) -> {
            Table t = seated.get(p.uid());
            int si = t == null ? -1 : t.seatOf(p);
            if (si < 0 || si != t.turn || !t.playing) return;
            t.playing = false;
            boolean gin = deadwood(t.hands.get(si)) == 0;
            t.tell(gin ? GAIR : RFBGR, new JSONObject().put("si", si));
            endRound(t);
        }, EVT_KNK, EVT_GIN);
        replies.on((p, en, d) -> {
            Table t = seated.get(p.uid());
            if (t != null) {
                t.tell(RISBR, new JSONObject().put("si", t.seatOf(p)).put("m", d.optString("m")).put("un", p.user.optString("un")));
            }
        }, EVT_SC);
        replies.on((p, en, d) -> {
            Table t = seated.get(p.uid());
            if (t == null) return;
            int to = seatOfUid(t, d.optString("uid"));
            t.tell(RBFNCR, new JSONObject().put("giftImage", d.optString("giftId")).put("sender_si", t.seatOf(p)).put("reciver_si", to));
            t.tell(RACHFBR, new JSONObject().put("uid", d.optString("uid")));
            // a person receiving it is told the count of gifts received
            if (to >= 0 && t.players[to] != null) t.players[to].reply(GIFT_COUNT, new JSONObject().put("ct", gifts.merge(d.optString("uid"), 1, Integer::sum)));
        }, SEND_GIFT);
        replies.on((p, en, d) -> {
            long bonus = replies.data.getJSONObject("bonus").getLong("table");
            p.user.put("Chips", p.user.optLong("Chips") + bonus);
            p.send(new JSONObject().put("en", RABCER).put("flag", true)
                    .put("data", new JSONObject().put("iscollect", false).put("bonus", bonus).put("time", 300)));
        }, EVT_MBB);
        replies.on((p, en, d) -> {
            Table t = seated.remove(p.uid());
            if (t == null) return;
            int si = t.seatOf(p);
            t.players[si] = null;
            t.users[si] = null;
            t.playing = false;
            t.tell(RRBR, new JSONObject().put("uid", p.uid()));
        }, EVT_LT);
    }

    /**
     * Accepting a "joinTable" request (data.json "requests": _id, t, bv, tbid) seats the player at
     * that table, with the requester and the other computer players; other requests go on to the
     * earlier handler.
     */
    void respond(Player p, String en, JSONObject d, Replies.Handler earlier, JSONArray buddies) throws Exception {
        JSONArray requests = replies.data.getJSONArray("requests");
        for (int i = 0; i < requests.length(); i++) {
            JSONObject r = requests.getJSONObject(i);
            if (r.getString("_id").equals(d.optString("_id")) && "joinTable".equals(r.optString("t")) && d.optInt("accepted") == 1) {
                open(r.getString("tbid"), r.optLong("bv"));
                join(p, r.getString("tbid"), buddies);
                return;
            }
        }
        if (earlier != null) earlier.answer(p, en, d);
    }

    /** A friend's table (a request's or a buddy's "tbid"), opened with the computer players if not open yet. */
    void open(String tbid, long bv) throws Exception {
        if (!tables.containsKey(tbid)) fillWithBots(new Table(tbid, bv, 100, "normal", 3), replies.data.getJSONArray("buddies"));
    }

    /** Seating at a stake takes the server two seconds (the client opens the table meanwhile). */
    void later(Task task) {
        Thread thread = new Thread(() -> {
            try {
                Thread.sleep(2000);
                task.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /** True when this uid holds a seat (the login reply then asks the client to rejoin). */
    public boolean isSeated(String uid) {
        return seated.containsKey(uid);
    }

    void sit(Table t, Player p, int si) {
        tables.put(t.id, t);
        t.users[si] = p.user;
        t.players[si] = p;
        seated.put(p.uid(), t);
    }

    void fillWithBots(Table t, JSONArray buddies) throws Exception {
        tables.put(t.id, t);
        for (int i = 1, b = 0; i < t.users.length; i++) {
            if (t.users[i] == null) t.users[i] = buddies.getJSONObject(b++ % buddies.length());
        }
    }

    /** Join by table id: a free seat at a known table, else the refusal. */
    void join(Player p, String tbid, JSONArray buddies) throws Exception {
        Table t = tables.get(tbid);
        int free = -1;
        for (int i = 0; t != null && i < t.users.length && free < 0; i++) {
            if (t.users[i] == null) free = i;
        }
        if (free < 0) {
            p.send(new JSONObject().put("en", TABLE_INFO).put("flag", false).put("msg", "Table not found"));
            return;
        }
        sit(t, p, free);
        p.reply(TABLE_INFO, t.info());
        t.tell(GTAR, new JSONObject().put("_id", p.uid()).put("pi", t.info().getJSONArray("pi")).put("ts", t.info().getInt("ts")));
        boolean full = true;
        for (JSONObject u : t.users) full &= u != null;
        if (full) startGame(t);
    }

    int seatOfUid(Table t, String uid) {
        for (int i = 0; i < t.users.length; i++) {
            if (t.users[i] != null && uid.equals(t.users[i].optString("_id"))) return i;
        }
        return -1;
    }

    void startGame(Table t) throws Exception {
        JSONArray all = new JSONArray();
        for (int i = 0; i < t.users.length; i++) all.put(i);
        t.tell(GILBR, new JSONObject().put("s", all));
        t.tell(RABCER, new JSONObject().put("iscollect", false).put("bonus", replies.data.getJSONObject("bonus").getLong("table")).put("time", 5));
        deal(t);
    }

    void deal(Table t) throws Exception {
        t.round++;
        t.deck.clear();
        t.pile.clear();
        for (String s : SUITS) {
            for (int r = 1; r <= 13; r++) t.deck.add(s + "-" + r);
        }
        Collections.shuffle(t.deck, replies.random);
        JSONArray seats = new JSONArray();
        for (int i = 0; i < t.users.length; i++) {
            t.hands.get(i).clear();
            seats.put(i);
        }
        // data.json "hands", if a test sets it: seat i is dealt hands[i] first, the rest from the deck
        JSONArray given = replies.data.optJSONArray("hands");
        for (int i = 0; given != null && i < given.length() && i < t.hands.size(); i++) {
            for (int c = 0; c < given.getJSONArray(i).length(); c++) {
                t.deck.remove(given.getJSONArray(i).getString(c));
                t.hands.get(i).add(given.getJSONArray(i).getString(c));
            }
        }
        for (int c = 0; c < 10; c++) {
            for (List<String> hand : t.hands) if (hand.size() < 10) hand.add(t.deck.remove(t.deck.size() - 1));
        }
        t.pile.add(t.deck.remove(t.deck.size() - 1));
        for (int i = 0; i < t.players.length; i++) {
            if (t.players[i] != null) {
                t.players[i].reply(RABR, new JSONObject().put("cards", new JSONArray(t.hands.get(i)))
                        .put("pile", t.pile.get(0)).put("s", seats).put("round", t.round));
            }
        }
        t.playing = true;
        t.turn = (t.round - 1) % t.users.length;
        turn(t);
    }

    /** Computer seats draw from the stock and throw their highest loose card at once. */
    void turn(Table t) throws Exception {
        while (t.players[t.turn] == null && t.playing) {
            List<String> hand = t.hands.get(t.turn);
            if (t.deck.isEmpty()) {
                t.playing = false;
                t.tell(RDSFCCER, new JSONObject());
                deal(t);
                return;
            }
            hand.add(t.deck.remove(t.deck.size() - 1));
            t.tell(GBBR, new JSONObject().put("si", t.turn).put("from", "deck"));
            String worst = hand.get(0);
            for (String c : hand) {
                if (value(c) > value(worst)) worst = c;
            }
            hand.remove(worst);
            t.pile.add(worst);
            t.tell(RAR, new JSONObject().put("si", t.turn).put("card", worst));
            t.turn = (t.turn + 1) % t.users.length;
        }
        if (t.playing) t.tell(GLR, new JSONObject().put("si", t.turn).put("t", 30));
    }

    void nextTurn(Table t) throws Exception {
        t.turn = (t.turn + 1) % t.users.length;
        turn(t);
    }

    /**
     * Round result: each seat's deadwood is added to its points; reaching the table's points ends
     * the game (the fewest points wins, "w") and starts the next.
     */
    void endRound(Table t) throws Exception {
        JSONArray pi = new JSONArray();
        boolean over = false;
        for (int i = 0; i < t.users.length; i++) {
            int dp = deadwood(t.hands.get(i));
            t.totals[i] += dp;
            t.rounds[i].put(new JSONObject().put("DP", dp).put("round", t.round));
            over |= t.totals[i] >= t.rp;
            JSONArray points = new JSONArray();
            for (int r = 0; r < t.rounds[i].length(); r++) points.put(t.rounds[i].getJSONObject(r).getInt("DP"));
            pi.put(new JSONObject().put("si", i).put("ps", t.totals[i]).put("points", points).put("st", t.rounds[i])
                    .put("cards", new JSONArray(t.hands.get(i))).put("ui", t.users[i]));
        }
        if (over) {
            int winner = 0;
            for (int i = 1; i < t.totals.length; i++) {
                if (t.totals[i] < t.totals[winner]) winner = i;
            }
            for (int i = 0; i < pi.length(); i++) pi.getJSONObject(i).put("w", i == winner);
            t.tell(GPAR, new JSONObject().put("pi", pi).put("round", t.round));
            t.tell(RORB, pi);
            for (Player seat : t.players) {
                if (seat != null) replies.luckyDraw(seat).put("gp", replies.luckyDraw(seat).getInt("gp") + 1);
            }
            // a person who wins the game goes up a level and gets its bonus (the table's banner, the lobby's pop-up)
            Player won = t.players[winner];
            if (won != null) {
                JSONObject counters = won.user.getJSONObject("counters");
                long bonus = replies.data.getJSONObject("bonus").getLong("level");
                counters.put("lvc", counters.getInt("lvc") + 1);
                won.addChips(bonus, "Level Up");
                won.reply(LEVEL_UPDATE, new JSONObject().put("lvc", counters.getInt("lvc")).put("bonus", bonus).put("pper", 0));
                t.tell(GFPCR, new JSONObject().put("lvc", counters.getInt("lvc")).put("Chips", won.user.getLong("Chips")).put("si", winner));
            }
            for (int i = 0; i < t.totals.length; i++) {
                t.totals[i] = 0;
                t.rounds[i] = new JSONArray();
            }
            t.round = 0;
            startGame(t);
            return;
        }
        t.tell(RDIBR, new JSONObject().put("pi", pi).put("round", t.round));
        t.tell(RORB, pi);
        deal(t);
    }

    static int value(String card) {
        return Math.min(10, Integer.parseInt(card.substring(card.indexOf('-') + 1)));
    }

    /** Value of the cards not in a set of three or more of one rank. */
    static int deadwood(List<String> hand) {
        Map<String, Integer> ranks = new HashMap<>();
        for (String c : hand) ranks.merge(c.substring(c.indexOf('-') + 1), 1, Integer::sum);
        int sum = 0;
        for (String c : hand) {
            if (ranks.get(c.substring(c.indexOf('-') + 1)) < 3) sum += value(c);
        }
        return sum;
    }
}
