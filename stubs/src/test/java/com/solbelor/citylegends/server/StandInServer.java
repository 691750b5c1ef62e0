// Stand-in for the game's server: an in-memory HTTP server that keeps what the client sends and
// answers from it. One POST per NetworkCenter method, the path being the method's name.
package com.solbelor.citylegends.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInServer {
    // the accounts the game names: the tutorial visit and the one the rank list hides
    public static final String TUTORIAL = "352961048443490", SPECIAL = "123456789012345";

    private final HttpServer server;
    private final Map<String, JSONObject> players = new LinkedHashMap<>();
    private final Map<String, LinkedList<JSONObject>> boards = new HashMap<>();
    private final LinkedList<JSONObject> news = new LinkedList<>();
    private final Set<String> fresh = new HashSet<>();
    private final List<Long> likes = new ArrayList<>();
    private long nextId = 1;

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        player(TUTORIAL);
        player(SPECIAL);
    }

    public StandInServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** The player's whole state (IM, PF, OW, SB, FS, DS, INU, CT, friends, payments), made when new. */
    public synchronized JSONObject player(String imei) {
        JSONObject p = players.get(imei);
        if (p != null) {
            return p;
        }
        try {
            JSONObject pf = new JSONObject().put("LL", 0).put("P", 0).put("H", 0).put("DN", "Mayor")
                    .put("U", imei).put("C", 500).put("AD", 0).put("RGC", 0).put("EX", 0).put("MS", 16)
                    .put("RCC", 0).put("D", 0).put("FID", "").put("IR", false).put("VC", 0).put("TL", 0)
                    .put("IFC", false).put("IS", false).put("IF", false).put("ISU", false).put("LK", 0);
            // a new player's city: a house, and a market with a product ready to sell on the tile the tutorial shows
            JSONObject product = new JSONObject().put("PU", imei + "-p").put("PM", "").put("PC", 0).put("PT", 0)
                    .put("PS", 1).put("PD", 0).put("PST", 0);
            JSONArray city = new JSONArray().put(placed(imei + "-1", 1, 10, 1, 0))
                    .put(placed(imei + "-2", 6, 0, 2, 0).put("BP", product));
            p = new JSONObject().put("IM", new JSONArray()).put("PF", pf).put("OW", city)
                    .put("SB", new JSONArray()).put("FS", 0).put("DS", 0.0).put("INU", true).put("CT", quest(1))
                    .put("friends", new JSONArray().put(imei)).put("payments", new JSONArray());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        players.put(imei, p);
        return p;
    }

    /** A player made new for a test to seed before the first login, which still finds it new (INU). */
    public synchronized JSONObject newPlayer(String imei) {
        fresh.add(imei);
        return player(imei);
    }

    private static JSONObject placed(String uuid, int x, int y, int category, int kind) throws JSONException {
        return new JSONObject().put("MU", uuid).put("MX", x).put("MY", y).put("MC", category).put("MT", kind).put("MD", 1);
    }

    private static JSONObject quest(int n) throws JSONException {
        return new JSONObject().put("TI", n).put("T", "Quest " + n).put("D", "Own " + n + " buildings")
                .put("TP", 1).put("PCT", n).put("PCN", 0).put("PT", 0).put("PC", 100 * n).put("PX", 10 * n)
                .put("IS", true);
    }

    private void handle(HttpExchange exchange) throws IOException {
        boolean gzip = "text/json-gzip".equals(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (gzip) {
            body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
        }
        int status = 200;
        String reply;
        try {
            synchronized (this) {
                reply = answer(exchange.getRequestURI().getPath().substring(1),
                        new JSONObject(new String(body, StandardCharsets.UTF_8)));
            }
        } catch (NoSuchElementException e) {
            status = 404;
            reply = "{}";
        } catch (Exception e) {
            status = 500;
            reply = "{}";
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        if (gzip) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream zip = new GZIPOutputStream(zipped)) {
                zip.write(out);
            }
            out = zipped.toByteArray();
        }
        exchange.getResponseHeaders().set("Content-Type", gzip ? "text/json-gzip" : "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private String answer(String method, JSONObject body) throws JSONException {
        String imei = body.getString("imei");
        if (method.equals("login")) {
            if (players.containsKey(imei) && !fresh.remove(imei)) {
                players.get(imei).put("INU", false);
            }
            profile(player(imei)).put("VC", body.getInt("vc"));
            return new JSONObject().put("uid", profile(player(imei)).getString("FID")).toString();
        }
        JSONObject me = find(imei);
        JSONObject pf = profile(me);
        JSONObject reply = new JSONObject();
        switch (method) {
        case "fetchPlayerData":
            return new JSONObject(me.toString()).put("OW", withTimeLeft(me.getJSONArray("OW"))).toString();
        case "changeName":
            pf.put("DN", body.getString("name"));
            break;
        case "changeAvatar":
            pf.put("LL", body.getInt("avatar"));
            break;
        case "registerFid":
            JSONObject holder = byFid(body.getString("fid"));
            reply.put("ok", holder == null || holder == me);
            if (holder == null) {
                pf.put("FID", body.getString("fid"));
            }
            break;
        case "syncOnExit":
            JSONObject sent = body.getJSONObject("profile");
            for (String key : keys(sent)) {
                pf.put(key, sent.get(key));
            }
            break;
        case "uploadCoins":
            pf.put("C", pf.getInt("C") + body.getInt("coins"));
            break;
        case "expandMap":
            pf.put("MS", body.getInt("size"));
            break;
        case "buyCoinPack":
        case "reportPayment":
        case "retryBuyGems":
            me.getJSONArray("payments").put(method + " " + body.getInt("index"));
            break;
        case "uploadBuilding":
            upsert(me, body.getJSONObject("object"));
            break;
        case "removeBuilding":
            me.put("OW", without(me.getJSONArray("OW"), "MU", body.getString("uuid")));
            break;
        case "uploadChanges":
            JSONArray deleted = body.getJSONArray("deleted");
            for (int i = 0; i < deleted.length(); i++) {
                me.put("OW", without(me.getJSONArray("OW"), "MU", deleted.getString(i)));
            }
            JSONArray objects = body.getJSONArray("objects");
            for (int i = 0; i < objects.length(); i++) {
                upsert(me, objects.getJSONObject(i));
            }
            JSONArray changed = body.getJSONArray("queue");
            for (int i = 0; i < changed.length(); i++) {
                store(me, changed.getJSONObject(i));
            }
            break;
        case "sendBuilding":
            // the part goes to the market (MC 2) on the tile sent beside it
            JSONObject part = body.getJSONObject("part");
            if (!part.has("PST")) {
                part.put("PST", System.currentTimeMillis());
            }
            for (JSONObject o : list(me.getJSONArray("OW"))) {
                if (o.getInt("MC") == 2 && o.getInt("MX") == body.getInt("x") && o.getInt("MY") == body.getInt("y")) {
                    o.put("BP", part);
                    break;
                }
            }
            break;
        case "finishBuilding":
        case "finishBuildingEarly":
        case "sellItem":
        case "cancelItem":
            for (JSONObject o : list(me.getJSONArray("OW"))) {
                if (o.has("BP") && o.getJSONObject("BP").getString("PU").equals(body.getString("id"))) {
                    if (method.startsWith("finish")) {
                        o.getJSONObject("BP").put("PS", 1);
                    } else {
                        o.remove("BP");
                    }
                }
            }
            break;
        case "getFriendList":
            JSONArray friends = new JSONArray();
            for (String id : strings(me.getJSONArray("friends"))) {
                friends.put(card(players.get(id)));
            }
            return friends.toString();
        case "getCommunityList":
            return profiles(null).toString();
        case "getLevelRank":
            return profiles("TL").toString();
        case "getCoinsRank":
            return profiles("C").toString();
        case "getPopulationRank":
            return profiles("TL").toString();
        case "getHappinessRank":
            return profiles("EX").toString();
        case "getLikeRank":
            return profiles("LK").toString();
        case "addFriend":
        case "inviteFriend":
            inbox(byKey(body.getString("id")), 2, pf.getString("DN"), imei, 0, 0);
            break;
        case "deleteFriend":
            JSONObject other = byKey(body.getString("id"));
            me.put("friends", new JSONArray(without(strings(me.getJSONArray("friends")), key(other))));
            other.put("friends", new JSONArray(without(strings(other.getJSONArray("friends")), imei)));
            break;
        case "fetchCity":
            JSONObject city = byKey(body.getString("id"));
            return reply.put("BS", withTimeLeft(city.getJSONArray("OW"))).put("FP", card(city))
                    .put("SGT", (int) (System.currentTimeMillis() / 1000))
                    .put("IF", strings(city.getJSONArray("friends")).contains(imei)).toString();
        case "rankUser":
            JSONObject liked = profile(byKey(body.getString("id")));
            liked.put("LK", liked.getInt("LK") + 1);
            break;
        case "sendRequest":
            inbox(byKey(body.getString("to")), 1, pf.getString("DN"), imei, body.getInt("type"), body.getInt("level"));
            break;
        case "submitRequests":
        case "deleteRequests":
            JSONArray ids = body.getJSONArray("ids");
            JSONArray kept = new JSONArray();
            for (JSONObject record : list(me.getJSONArray("IM"))) {
                boolean chosen = false;
                for (int i = 0; i < ids.length(); i++) {
                    chosen |= record.getLong("MD") == ids.getLong(i);
                }
                if (!chosen) {
                    kept.put(record);
                } else if (method.equals("submitRequests") && record.getInt("MT") == 2) {
                    befriend(me, find(record.getString("PLI")));
                }
            }
            me.put("IM", kept);
            break;
        case "getRecords":
            return new JSONArray(board(body.getString("board"))).toString();
        case "getNews":
            return new JSONArray(news).toString();
        case "postComment":
            long id = nextId++;
            board(body.getString("board")).addFirst(record(0, pf.getString("DN"), body.getString("text"), imei,
                    System.currentTimeMillis(), id));
            reply.put("id", id);
            break;
        case "postLike":
            likes.add(body.getLong("id"));
            break;
        case "fetchMessages":
            return reply.put("messages", me.getJSONArray("IM")).put("INN", me.getJSONArray("IM").length() > 0)
                    .put("INW", false).toString();
        case "fetchTask":
            me.put("CT", quest(me.getJSONObject("CT").getInt("TI") + 1));
            return me.getJSONObject("CT").toString();
        case "reportError":
            System.err.println("client error: " + body.getString("message"));
            break;
        default:
            throw new NoSuchElementException(method);
        }
        return reply.toString();
    }

    /** The posts on a board, newest first; a test may add some. */
    public synchronized LinkedList<JSONObject> board(String boardId) {
        return boards.computeIfAbsent(boardId, k -> new LinkedList<>());
    }

    /** The news everyone reads; a test may add some. */
    public LinkedList<JSONObject> news() {
        return news;
    }

    /** The ids of the news liked, in order. */
    public synchronized List<Long> likes() {
        return new ArrayList<>(likes);
    }

    private static JSONObject profile(JSONObject player) throws JSONException {
        return player.getJSONObject("PF");
    }

    /** The profile as others see it: FID holds the player's key, the device id when no FID is set. */
    private JSONObject card(JSONObject player) throws JSONException {
        JSONObject card = new JSONObject(profile(player).toString());
        return card.getString("FID").isEmpty() ? card.put("FID", key(player)) : card;
    }

    private JSONObject find(String imei) {
        if (!players.containsKey(imei)) {
            throw new NoSuchElementException(imei);
        }
        return players.get(imei);
    }

    private JSONObject byFid(String fid) throws JSONException {
        for (JSONObject p : players.values()) {
            if (!fid.isEmpty() && profile(p).getString("FID").equals(fid)) {
                return p;
            }
        }
        return null;
    }

    /** A player by device id or by FID. */
    private JSONObject byKey(String id) throws JSONException {
        JSONObject p = players.containsKey(id) ? players.get(id) : byFid(id);
        if (p == null) {
            throw new NoSuchElementException(id);
        }
        return p;
    }

    private String key(JSONObject player) {
        for (Map.Entry<String, JSONObject> entry : players.entrySet()) {
            if (entry.getValue() == player) {
                return entry.getKey();
            }
        }
        return null;
    }

    private void befriend(JSONObject a, JSONObject b) throws JSONException {
        if (!strings(a.getJSONArray("friends")).contains(key(b))) {
            a.getJSONArray("friends").put(key(b));
            b.getJSONArray("friends").put(key(a));
        }
    }

    private void inbox(JSONObject to, int kind, String senderName, String sender, int type, int level)
            throws JSONException {
        JSONObject record = record(kind, senderName, senderName, sender, nextId++, System.currentTimeMillis());
        to.getJSONArray("IM").put(record.put("PPC", type).put("PPT", level).put("PD", kind == 1 ? "gift" : "invitation"));
    }

    private static JSONObject record(int kind, String code, String label, String link, long date, long stamp)
            throws JSONException {
        return new JSONObject().put("MT", kind).put("MC", code).put("MF", label).put("PD", "").put("PA", 0)
                .put("PLI", link).put("PPC", 0).put("PPT", 0).put("MD", date).put("TS", stamp).put("PAD", 0)
                .put("PL", 0).put("PDS", 0);
    }

    private static void upsert(JSONObject player, JSONObject object) throws JSONException {
        JSONArray objects = without(player.getJSONArray("OW"), "MU", object.getString("MU"));
        JSONObject part = object.optJSONObject("BP");
        if (part != null && !part.has("PST")) {
            part.put("PST", System.currentTimeMillis());
        }
        player.put("OW", objects.put(object));
    }

    /** A warehouse entry (kind C, T and tag TG) changed to its new count CT; a count of 0 takes it out. */
    private static void store(JSONObject player, JSONObject entry) throws JSONException {
        JSONArray kept = new JSONArray();
        for (JSONObject o : list(player.getJSONArray("SB"))) {
            if (o.getInt("C") != entry.getInt("C") || o.getInt("T") != entry.getInt("T")
                    || !o.getString("TG").equals(entry.getString("TG"))) {
                kept.put(o);
            }
        }
        player.put("SB", entry.getInt("CT") > 0 ? kept.put(entry) : kept);
    }

    private static JSONArray without(JSONArray objects, String key, String value) throws JSONException {
        JSONArray kept = new JSONArray();
        for (JSONObject o : list(objects)) {
            if (!o.getString(key).equals(value)) {
                kept.put(o);
            }
        }
        return kept;
    }

    private static List<String> without(List<String> values, String value) {
        values.remove(value);
        return values;
    }

    private JSONArray profiles(String rankKey) throws JSONException {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject p : players.values()) {
            all.add(card(p));
        }
        if (rankKey != null) {
            all.sort((a, b) -> b.optInt(rankKey) - a.optInt(rankKey));
        }
        return new JSONArray(all);
    }

    /** The placed objects as the client reads them: a part's PD is the time it has left. */
    private static JSONArray withTimeLeft(JSONArray objects) throws JSONException {
        JSONArray copy = new JSONArray(objects.toString());
        for (JSONObject o : list(copy)) {
            JSONObject part = o.optJSONObject("BP");
            if (part != null) {
                long end = part.getLong("PST") + part.getLong("PD");
                part.put("PD", Math.max(0, end - System.currentTimeMillis()));
            }
        }
        return copy;
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }

    private static List<String> strings(JSONArray array) throws JSONException {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            items.add(array.getString(i));
        }
        return items;
    }

    private static List<String> keys(JSONObject object) {
        List<String> items = new ArrayList<>();
        object.keys().forEachRemaining(items::add);
        return items;
    }
}
