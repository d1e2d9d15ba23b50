/*
 * Stand-in for the app's own news server and for the YouTube Data API search endpoint
 * (youtube/v3/search). A small JDK-only HTTP server on 127.0.0.1 that keeps users and comments
 * in memory and serves the RSS feeds and images of stubs/data. Used by the tests and for manual runs.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    static final String LIVE_CHANNEL = "UCnews1";
    // language, name, file under feeds/
    static final String[][] FEEDS = {
            {"hin", "मुख्य समाचार", "hindi_top"}, {"hin", "खेल", "hindi_sports"},
            {"eng", "Top Stories", "english_top"}, {"eng", "World", "english_world"}};
    static final String[] CATEGORIES = {"Politics", "Sports", "Business", "Entertainment"};
    // videoId, channelId, title, description, publishedAt, image
    static final String[][] VIDEOS = {
            {"vid001", LIVE_CHANNEL, "Politics: Budget session begins", "Live report from Parliament.", "2025-06-02T09:00:00Z", "news1"},
            {"vid002", LIVE_CHANNEL, "Sports: India win the series", "Highlights of the final match.", "2025-06-02T18:00:00Z", "news2"},
            {"vid003", LIVE_CHANNEL, "Business news at noon", "Markets close higher.", "2025-06-01T12:00:00Z", "news1"},
            {"vid004", LIVE_CHANNEL, "Monsoon update", "Sports events delayed by rain.", "2025-05-31T08:00:00Z", "news2"},
            {"vid005", LIVE_CHANNEL, "Entertainment: Film awards night", "Winners on stage.", "2025-05-30T20:00:00Z", "news1"},
            {"vid101", "UCnews2", "Politics roundup", "Weekly politics review.", "2025-06-02T10:00:00Z", "news2"},
            {"vid102", "UCnews2", "Tech today", "New phones launched.", "2025-06-01T09:00:00Z", "news1"}};

    private final HttpServer server;
    private final File data;
    private final List<String[]> users = new ArrayList<>(); // id, name, email, pass, image
    private final Map<String, List<String[]>> comments = new HashMap<>(); // video id -> name, comment, image

    private StubServer(int port) throws IOException {
        File dir = new File("stubs/data");
        data = dir.isDirectory() ? dir : new File(System.getProperty("stubserver.data", "stubs/data"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        List<String[]> seeded = new ArrayList<>();
        seeded.add(new String[]{"Ravi", "Good coverage of the budget.", "images/user.png"});
        seeded.add(new String[]{"Anita", "Please cover more states.", "images/user.png"});
        comments.put("vid001", seeded);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.server.start();
        return s;
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("Stub server at " + s.base() + " data " + s.data.getAbsolutePath());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            if (path.matches("feeds/\\w+\\.xml")) {
                File f = new File(data, path);
                if (!f.isFile()) { send(ex, 404, "text/plain", "Not found"); return; }
                String xml = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                send(ex, 200, "application/rss+xml; charset=utf-8", xml.replace("{base}", base()));
            } else if (path.matches("images/\\w+\\.png") && new File(data, path).isFile()) {
                send(ex, 200, "image/png", Files.readAllBytes(new File(data, path).toPath()));
            } else {
                String json = answer(path, p);
                if (json == null) send(ex, 404, "text/plain", "Not found");
                else send(ex, 200, "application/json; charset=utf-8", json);
            }
        } finally {
            ex.close();
        }
    }

    private String answer(String path, Map<String, String> p) {
        String email = p.getOrDefault("email", "").trim();
        String[] user;
        switch (path) {
            case "live":
                return "{\"status\":\"true\",\"feed_name\":\"hin\",\"data\":{\"chanel\":[{\"headline\":"
                        + q("Live: top news of the day") + ",\"chanel_id\":" + q(LIVE_CHANNEL) + "}],\"chanel1\":"
                        + feeds("hin") + ",\"chanel2\":" + feeds("eng") + "}}";
            case "hindi_feeds":
            case "english_feeds":
                String lang = path.startsWith("hindi") ? "hin" : "eng";
                return "{\"status\":\"true\",\"feed_name\":" + q(lang) + ",\"data\":{\"chanel\":" + feeds(lang) + "}}";
            case "login":
                user = byEmail(email);
                if (user == null || !user[3].equals(p.get("pass")))
                    return fail("Invalid email or password");
                return userAnswer(user, "id");
            case "login_other":
                user = byEmail(email);
                if (user == null) {
                    String pic = p.getOrDefault("profile_picture", "");
                    user = addUser(p.getOrDefault("name", ""), email, "", pic.isEmpty() ? base() + "images/user.png" : pic);
                }
                return userAnswer(user, "user_id");
            case "forgot_password":
                return byEmail(email) == null ? fail("Email not registered")
                        : ok("Password reset link sent to your email");
            case "signup":
                if (email.isEmpty() || byEmail(email) != null) return fail("Email already registered");
                return userAnswer(addUser(p.getOrDefault("name", ""), email, p.getOrDefault("pass", ""),
                        base() + "images/user.png"), "id");
            case "update_profile":
                user = byId(p.get("user_id"));
                if (user == null) return fail("User not found");
                user[1] = p.getOrDefault("name", user[1]);
                return ok("Profile updated");
            case "categories":
                StringBuilder c = new StringBuilder();
                for (String name : CATEGORIES) c.append(c.length() > 0 ? "," : "").append("{\"c_name\":").append(q(name)).append('}');
                return "{\"status\":\"true\",\"data\":[" + c + "]}";
            case "comments":
                List<String[]> list = comments.get(p.getOrDefault("id", ""));
                if (list == null || list.isEmpty()) return fail("No comments");
                StringBuilder b = new StringBuilder();
                for (String[] cm : list) {
                    String img = cm[2].startsWith("http") ? cm[2] : base() + cm[2];
                    b.append(b.length() > 0 ? "," : "").append("{\"name\":").append(q(cm[0])).append(",\"comment\":")
                            .append(q(cm[1])).append(",\"image\":").append(q(img)).append('}');
                }
                return "{\"status\":\"true\",\"data\":[" + b + "]}";
            case "add_comment":
                user = byId(p.get("user_id"));
                if (user == null) return fail("User not found");
                comments.computeIfAbsent(p.getOrDefault("video_id", ""), k -> new ArrayList<>())
                        .add(new String[]{user[1], p.getOrDefault("comment", ""), user[4]});
                return ok("Comment added");
            case "youtube/v3/search":
                return search(p);
            default:
                return null;
        }
    }

    /**
     * Unlike the YouTube Data API, this search checks no key or part parameter and ignores order
     * and pageToken.
     */
    private String search(Map<String, String> p) {
        String channel = p.getOrDefault("channelId", "");
        String query = p.getOrDefault("q", "").trim().toLowerCase();
        int max = 5;
        try { max = Integer.parseInt(p.getOrDefault("maxResults", "5")); } catch (NumberFormatException ignored) { }
        List<String[]> found = new ArrayList<>();
        // This is a plain case-insensitive substring test on title plus description, not a ranked
        // search; an empty q matches every video. For example, q=sports keeps vid002 by its title
        // and vid004 by its description.
        for (String[] v : VIDEOS)
            if ((channel.isEmpty() || v[1].equals(channel)) && ((v[2] + "\n" + v[3]).toLowerCase().contains(query)))
                found.add(v);
        // Results are always newest first by publishedAt, whereas the real search defaults to
        // relevance order.
        found.sort((a, b) -> b[4].compareTo(a[4]));
        StringBuilder s = new StringBuilder();
        // The real API accepts maxResults only from 0 to 50; here there is no upper bound, a
        // negative value gives no items and a non-number falls back to 5.
        for (String[] v : found.subList(0, Math.min(Math.max(max, 0), found.size())))
            s.append(s.length() > 0 ? "," : "").append("{\"id\":{\"videoId\":").append(q(v[0]))
                    .append("},\"snippet\":{\"title\":").append(q(v[2])).append(",\"description\":").append(q(v[3]))
                    .append(",\"publishedAt\":").append(q(v[4])).append(",\"thumbnails\":{\"default\":{\"url\":")
                    .append(q(base() + "images/" + v[5] + ".png")).append("}}}}");
        // Only items is returned; the real response also carries kind, etag, pageInfo and page
        // tokens.
        return "{\"items\":[" + s + "]}";
    }

    private String feeds(String lang) {
        StringBuilder b = new StringBuilder();
        for (String[] f : FEEDS)
            if (f[0].equals(lang))
                b.append(b.length() > 0 ? "," : "").append("{\"name\":").append(q(f[1])).append(",\"feed\":")
                        .append(q(base() + "feeds/" + f[2] + ".xml")).append('}');
        return "[" + b + "]";
    }

    private String[] addUser(String name, String email, String pass, String image) {
        String[] u = {String.valueOf(users.size() + 1), name, email, pass, image};
        users.add(u);
        return u;
    }

    private String[] byEmail(String email) {
        for (String[] u : users) if (u[2].equalsIgnoreCase(email)) return u;
        return null;
    }

    private String[] byId(String id) {
        for (String[] u : users) if (u[0].equals(id)) return u;
        return null;
    }

    private static String userAnswer(String[] u, String idKey) {
        return "{\"status\":\"true\",\"data\":[{" + q(idKey) + ":" + q(u[0]) + ",\"name\":" + q(u[1])
                + ",\"email\":" + q(u[2]) + ",\"image\":" + q(u[4]) + "}]}";
    }

    private static String ok(String msg) {
        return "{\"status\":\"true\",\"msg\":" + q(msg) + "}";
    }

    private static String fail(String msg) {
        return "{\"status\":\"false\",\"msg\":" + q(msg) + "}";
    }

    /** Quotes a string as a JSON string literal. */
    static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch == '\n') b.append("\\n");
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.append('"').toString();
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
