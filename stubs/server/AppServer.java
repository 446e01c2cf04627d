// Stand-in for the app's backend server: a small HTTP server on loopback (JDK httpserver) serving
// the endpoints the app's API interfaces declare, from in-memory state per user plus the config and
// seed data in app_config.json and seed.json beside it.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

public class AppServer {
    private static final int PAGE_SIZE = 20;
    private static final int CODE_NOT_LOGIN = 401;
    private static final int CODE_NOT_FOUND = 404;

    /** One series as one user has it. */
    static class Movie {
        boolean like;
        boolean favorite;
        long favoriteTime;
        final TreeSet<Integer> unlocked = new TreeSet<>();
        int playIndex;
        long playTime;
    }

    static class User {
        JsonObject info;
        final Map<String, Movie> movies = new HashMap<>();
        final List<JsonObject> reports = new ArrayList<>();

        Movie movie(String id) {
            return movies.computeIfAbsent(id, k -> new Movie());
        }
    }

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final JsonObject appConfig;
    private final JsonObject seed;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> wxAccounts = new HashMap<>();
    private final Map<String, Integer> plays = new HashMap<>();
    private final List<JsonObject> anonymousReports = new ArrayList<>();
    private int nextUserId = 10001;

    private AppServer(int port) throws IOException {
        appConfig = readJson("app_config.json");
        seed = readJson("seed.json");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            String device = u.remove("device_id").getAsString();
            long vipDays = u.has("vip_days") ? u.remove("vip_days").getAsLong() : 0;
            u.addProperty("vip_ex_date", vipDays == 0 ? 0 : System.currentTimeMillis() + vipDays * 86_400_000L);
            addUser(device, u);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on loopback; port 0 takes a free port. */
    public static AppServer start(int port) {
        try {
            return new AppServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** The config this server serves; a test may change it before the app asks. */
    public JsonObject appConfig() {
        return appConfig;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Reports the server received, in order, for tests and the start command's log. */
    public synchronized List<JsonObject> reports() {
        List<JsonObject> all = new ArrayList<>(anonymousReports);
        users.values().forEach(u -> all.addAll(u.reports));
        return all;
    }

    private JsonObject readJson(String name) throws IOException {
        try (InputStream in = AppServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IOException("missing " + name);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private User addUser(String device, JsonObject info) {
        User user = new User();
        user.info = info;
        users.put(info.get("id").getAsString(), user);
        devices.put(device, info.get("id").getAsString());
        return user;
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject reply;
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        if (path.startsWith("terms/") || path.startsWith("pages/")) {
            String[] name = path.replace(".html", "").split("/", 2);
            JsonElement title = seed.getAsJsonObject(name[0]).get(name[1]);
            send(ex, title == null ? 404 : 200, "text/html",
                    title == null ? "" : "<html><body><h1>" + title.getAsString() + "</h1></body></html>");
            return;
        }
        if (path.startsWith("shop/live/")) {
            String name = null;
            for (JsonElement e : shop().getAsJsonArray("lives")) {
                if (path.substring(10).equals(str(e.getAsJsonObject(), "room_id"))) name = str(e.getAsJsonObject(), "author_name");
            }
            send(ex, name == null ? 404 : 200, "text/html",
                    name == null ? "" : "<html><body><h1>" + name + "的直播间</h1></body></html>");
            return;
        }
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            synchronized (this) {
                reply = route(path, body, ex.getRequestHeaders().getFirst("token"));
            }
        } catch (RuntimeException e) {
            reply = result(400, e.toString(), null);
        }
        send(ex, 200, "application/json", gson.toJson(reply));
    }

    private void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject result(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return result(0, "ok", data);
    }

    private JsonObject route(String path, JsonObject body, String token) {
        User user = token == null ? null : users.get(tokens.get(token));
        switch (path) {
            case "app/config": return ok(appConfig);
            case "app/update": return checkUpdate(body);
            case "report": return report(user, body);
            case "vip/feedback_config": {
                JsonObject data = seed.getAsJsonObject("feedback").deepCopy();
                data.addProperty("online_cs_url", url() + "pages/online_cs.html");
                return ok(data);
            }
            case "user/login": return login(body.get("device_id").getAsString());
            case "shop/categories": {
                JsonObject data = new JsonObject();
                data.add("category_list", shop().get("categories"));
                return ok(data);
            }
            case "shop/lives": return ok(shop().get("lives"));
            case "shop/products": return products(body.get("category_id").getAsInt());
            case "shop/link": return shopLink(body.get("material_id").getAsLong());
            case "shop/live_link": return liveLink(body.get("author_openid").getAsString(), body.get("author_buyin_id").getAsString());
            default: break;
        }
        if (user == null) {
            return result(CODE_NOT_LOGIN, "not login", null);
        }
        switch (path) {
            case "user/info": return ok(user.info);
            case "user/login_wx": return loginWx(user, token, body.get("code").getAsString());
            case "user/sign_out": {
                tokens.remove(token);
                // A signed-in account leaves the device, which goes on as a new tourist.
                if (!user.info.get("is_tourist").getAsBoolean()) {
                    devices.values().remove(user.info.get("id").getAsString());
                }
                return ok(null);
            }
            case "user/delete": {
                String id = user.info.get("id").getAsString();
                users.remove(id);
                tokens.values().removeIf(id::equals);
                devices.values().removeIf(id::equals);
                return ok(null);
            }
            case "zaltalin/forever": case "zaltalin/forever/cancel": {
                Movie m = user.movie(body.get("id").getAsString());
                m.favorite = path.equals("zaltalin/forever");
                m.favoriteTime = System.nanoTime();
                return ok(null);
            }
            case "zaltalin/like": case "zaltalin/like/cancel":
                user.movie(body.get("id").getAsString()).like = path.equals("zaltalin/like");
                return ok(null);
            case "zaltalin/unlock": {
                Movie m = user.movie(body.get("id").getAsString());
                body.getAsJsonArray("indexs").forEach(i -> m.unlocked.add(i.getAsInt()));
                return ok(gson.toJsonTree(m.unlocked));
            }
            case "zaltalin/interaction/list": return interactions(user, body.getAsJsonArray("movies"));
            case "zaltalin/play_record": return playRecords(user, body);
            case "zaltalin/forever/list": return favorites(user, body);
            default: return result(CODE_NOT_FOUND, "no such endpoint: " + path, null);
        }
    }

    private JsonObject shop() {
        return seed.getAsJsonObject("shop");
    }

    private JsonObject login(String device) {
        String id = devices.get(device);
        User user = id == null ? null : users.get(id);
        if (user == null) {
            JsonObject info = new JsonObject();
            info.addProperty("id", String.valueOf(nextUserId++));
            info.addProperty("nickname", (String) null);
            info.addProperty("vip_type", 0);
            info.addProperty("vip_ex_date", 0);
            info.addProperty("is_tourist", true);
            user = addUser(device, info);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.info.get("id").getAsString());
        JsonObject data = user.info.deepCopy();
        data.addProperty("token", token);
        return ok(data);
    }

    /**
     * The session, and the devices that held its account, now hold the WeChat account for code,
     * made on first use.
     */
    private JsonObject loginWx(User user, String token, String code) {
        User account = users.get(wxAccounts.get(code));
        if (account == null) {
            JsonObject info = new JsonObject();
            info.addProperty("id", String.valueOf(nextUserId++));
            info.addProperty("nickname", "微信用户" + info.get("id").getAsString());
            info.addProperty("vip_type", 0);
            info.addProperty("vip_ex_date", 0);
            info.addProperty("is_tourist", false);
            account = new User();
            account.info = info;
            users.put(info.get("id").getAsString(), account);
            wxAccounts.put(code, info.get("id").getAsString());
        }
        String id = account.info.get("id").getAsString(), held = user.info.get("id").getAsString();
        devices.replaceAll((device, holder) -> holder.equals(held) ? id : holder);
        tokens.put(token, id);
        JsonObject data = account.info.deepCopy();
        data.addProperty("token", token);
        return ok(data);
    }

    private JsonObject checkUpdate(JsonObject body) {
        JsonObject latest = seed.getAsJsonObject("update");
        long current = body.has("version_code") ? body.get("version_code").getAsLong() : 0;
        return ok(latest.get("version_code").getAsLong() > current ? latest : null);
    }

    /** Play reports also become the user's play records and the series' play counts. */
    private JsonObject report(User user, JsonObject body) {
        (user == null ? anonymousReports : user.reports).add(body);
        JsonObject params = body.getAsJsonObject("params");
        if (user != null && "play".equals(body.get("event").getAsString()) && params != null
                && "Play".equals(str(params, "event")) && params.has("movie_id")) {
            String id = params.get("movie_id").getAsString();
            Movie m = user.movie(id);
            m.playIndex = params.has("index") ? params.get("index").getAsInt() : 1;
            m.playTime = System.nanoTime();
            plays.merge(id, 1, Integer::sum);
        }
        return ok(null);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private JsonObject record(String id, Movie m) {
        JsonObject r = new JsonObject();
        r.addProperty("movie_id", id);
        r.addProperty("index", Math.max(1, m.playIndex));
        r.addProperty("duration", 0);
        r.addProperty("time", m.playTime);
        return r;
    }

    private JsonObject interactions(User user, JsonArray movies) {
        JsonArray list = new JsonArray();
        for (JsonElement e : movies) {
            String id = e.getAsJsonObject().get("movie_id").getAsString();
            Movie m = user.movies.getOrDefault(id, new Movie());
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("is_like", m.like);
            o.addProperty("is_favorite", m.favorite);
            o.add("unlock_indexs", gson.toJsonTree(m.unlocked));
            if (m.playIndex > 0) {
                JsonObject d = new JsonObject();
                d.addProperty("index", m.playIndex);
                d.addProperty("duration", 0);
                o.add("play_duration", d);
            }
            int n = plays.getOrDefault(id, 0);
            o.addProperty("plays_desc", n < 10000 ? String.valueOf(n) : String.format("%.1f万", n / 10000.0));
            list.add(o);
        }
        return ok(list);
    }

    private static List<Map.Entry<String, Movie>> page(List<Map.Entry<String, Movie>> all, JsonObject body) {
        int page = Math.max(1, body.has("page") ? body.get("page").getAsInt() : 1);
        int size = body.has("count") && !body.get("count").isJsonNull() ? body.get("count").getAsInt() : PAGE_SIZE;
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** Newest play first. */
    private JsonObject playRecords(User user, JsonObject body) {
        List<Map.Entry<String, Movie>> played = new ArrayList<>();
        user.movies.entrySet().stream().filter(e -> e.getValue().playIndex > 0).forEach(played::add);
        played.sort((a, b) -> Long.compare(b.getValue().playTime, a.getValue().playTime));
        JsonArray list = new JsonArray();
        page(played, body).forEach(e -> list.add(record(e.getKey(), e.getValue())));
        return ok(list);
    }

    /** Newest favourite first; count is the number of all favourites. */
    private JsonObject favorites(User user, JsonObject body) {
        List<Map.Entry<String, Movie>> favs = new ArrayList<>();
        user.movies.entrySet().stream().filter(e -> e.getValue().favorite).forEach(favs::add);
        favs.sort((a, b) -> Long.compare(b.getValue().favoriteTime, a.getValue().favoriteTime));
        JsonArray list = new JsonArray();
        page(favs, body).forEach(e -> list.add(record(e.getKey(), e.getValue())));
        JsonObject data = new JsonObject();
        data.addProperty("count", favs.size());
        data.add("list", list);
        return ok(data);
    }

    private JsonObject shopLink(long materialId) {
        for (JsonElement e : shop().getAsJsonArray("materials")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("id").getAsLong() == materialId) {
                JsonObject data = new JsonObject();
                data.addProperty("type", true);
                data.add("url", m.get("url"));
                data.add("package_name", m.get("package_name"));
                return ok(data);
            }
        }
        return result(CODE_NOT_FOUND, "no material " + materialId, null);
    }

    /** The products of a category: the materials that name it, each with its id as product_id. */
    private JsonObject products(int categoryId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : shop().getAsJsonArray("materials")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            if (p.has("category_id") && p.get("category_id").getAsInt() == categoryId) {
                p.add("product_id", p.remove("id"));
                list.add(p);
            }
        }
        return ok(list);
    }

    /** A link to the live room of the author, while the author has one. */
    private JsonObject liveLink(String openId, String buyinId) {
        for (JsonElement e : shop().getAsJsonArray("lives")) {
            JsonObject live = e.getAsJsonObject();
            String room = str(live, "room_id");
            if (openId.equals(str(live, "author_openid")) && room != null) {
                JsonObject data = new JsonObject();
                // The deeplink is for the live app, which this machine lacks; the zlink is the room's web page.
                data.addProperty("dy_deeplink", "live://room/" + room + "?buyin=" + buyinId);
                data.addProperty("dy_zlink", url() + "shop/live/" + room);
                return ok(data);
            }
        }
        return result(CODE_NOT_FOUND, "no live room for " + openId, null);
    }
}
