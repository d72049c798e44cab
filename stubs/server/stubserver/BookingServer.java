/*
 * Replacement server for the booking, statistics and report servers the app names (a small working
 * replacement, run on this machine). The JVM's proxy settings
 * ({@code -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=N}, the same for https) send every name to
 * it, so it routes by path; https names reach it through CONNECT, with the certificate that
 * build/aapt.sh makes (target/stubs/server.p12, trusted through target/stubs/trust.p12). Tests
 * start it with {@link #start(int)} (once per JVM); {@link #main} runs it alone on the port given.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BookingServer {

    private static final Random RANDOM = new Random();
    private static boolean started;
    /** The data file: home data, game info, sign-in cycle, activities. */
    private static JsonObject data;
    private static byte[] png;

    private BookingServer() {
    }

    /** Starts the server on 127.0.0.1:port once per JVM; later calls do nothing. */
    public static synchronized void start(int port) {
        if (started) {
            return;
        }
        try {
            data = new JsonParser().parse(new String(Files.readAllBytes(
                    Paths.get(System.getProperty("stub.dir", "stubs"), "server", "booking-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
            serve(port, BookingServer::handle);
            System.setProperty("stubserver.port", String.valueOf(port));
        } catch (BindException e) {
            // another class loader's copy of this class already serves the port, or another process
            if (!String.valueOf(port).equals(System.getProperty("stubserver.port"))) {
                System.err.println("BookingServer: port " + port + " is taken by another process; its state is not"
                        + " this JVM's (reset, received). Another port: -Dstub.port=N");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        started = true;
    }

    /**
     * Serves handler behind a proxy on 127.0.0.1:port (0: any free port, which it returns): a
     * CONNECT is tunnelled to an https server, any other request to a plain one.
     */
    public static int serve(int port, HttpHandler handler) throws IOException {
        ServerSocket front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 16);
        HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 16);
        try {
            char[] pass = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("stub.keystore", "target/stubs/server.p12")))) {
                ks.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            tls.setHttpsConfigurator(new HttpsConfigurator(ssl));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        for (HttpServer s : new HttpServer[] {plain, tls}) {
            s.createContext("/", handler);
            s.setExecutor(Executors.newFixedThreadPool(4, BookingServer::daemon));
            s.start();
        }
        daemon(() -> {
            while (true) {
                try {
                    Socket c = front.accept();
                    daemon(() -> tunnel(c, plain.getAddress().getPort(), tls.getAddress().getPort())).start();
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
        return front.getLocalPort();
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "booking-server");
        t.setDaemon(true);
        return t;
    }

    /** Reads the request's head; CONNECT gets its tunnel to tlsPort, anything else goes on to plainPort. */
    private static void tunnel(Socket client, int plainPort, int tlsPort) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            // the head ends at the first empty line: the last four bytes read are \r\n\r\n
            for (int b, last = 0; last != 0x0d0a0d0a; head.write(b)) {
                if ((b = in.read()) < 0) {
                    return;
                }
                last = last << 8 | b;
            }
            boolean connect = head.toString("ISO-8859-1").startsWith("CONNECT ");
            try (Socket s = new Socket("127.0.0.1", connect ? tlsPort : plainPort)) {
                if (connect) {
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    s.getOutputStream().write(head.toByteArray());
                }
                Thread back = daemon(() -> pipe(s, c));
                back.start();
                pipe(c, s);
                back.join();
            }
        } catch (IOException | InterruptedException e) {
            // either side went away
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // either side went away
        }
    }

    /** Forgets every user's state and the recorded posts. */
    public static synchronized void reset() {
        state().clear();
    }

    /** The bodies posted to path so far, in order; "https:" + path: those that came over https. */
    public static List<String> received(String path) {
        List<String> list = posts().get(path);
        if (list == null) {
            return new ArrayList<>();
        }
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        start(port);
        System.out.println("booking server on 127.0.0.1:" + port + ", use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + port + " -Djavax.net.ssl.trustStore=target/stubs/trust.p12");
        new CountDownLatch(1).await();
    }

    /**
     * The state lives in the system properties, so that every class loader's copy of this class
     * (Robolectric loads the tests' classes in its own) sees the one the running copy keeps.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> state() {
        return (Map<String, Object>) System.getProperties().computeIfAbsent("stubserver.state", k -> new ConcurrentHashMap<String, Object>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, List<String>> posts() {
        return (Map<String, List<String>>) state().computeIfAbsent("posts", k -> new ConcurrentHashMap<String, List<String>>());
    }

    private static void record(String path, String body) {
        List<String> list = posts().computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<String>()));
        list.add(body);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path);
                return;
            }
            String body = read(ex.getRequestBody());
            record(path, body);
            if (ex instanceof HttpsExchange) {
                record("https:" + path, body);
            }
            if (path.equals("/bilog")) {
                System.out.println("[bilog] " + body);
                sendJson(ex, reply(0, "ok", null));
            } else if (path.endsWith("/plugin/v1/report")) {
                JsonObject r = new JsonObject();
                r.addProperty("response", body.isEmpty() ? 0 : 1);
                sendJson(ex, r);
            } else if (path.startsWith("/api/booking/")) {
                sendJson(ex, api(path.substring("/api/booking/".length()), body, ex.getRequestHeaders().getFirst("Authorization")));
            } else {
                send(ex, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, reply(500, e.toString(), null));
        } finally {
            ex.close();
        }
    }

    /** The booking API: request JSON and the caller's Authorization in, reply object out. */
    private static JsonObject api(String action, String body, String auth) {
        JsonObject req;
        try {
            req = new JsonParser().parse(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return reply(501, "请求不是JSON对象", null);
        }
        if ("cps/info".equals(action)) {
            return cpsInfo(req);
        }
        if (!data.get("bookingId").getAsString().equals(str(req, "bookingId"))) {
            return reply(502, "未知的预约: " + str(req, "bookingId"), null);
        }
        String uid = uid(auth);
        switch (action) {
            case "home":
                return home(req);
            case "activity/home":
                return activityHome(uid);
            case "login/receive/award":
                return loginAward(uid);
            case "checkin/list":
                return checkinList(uid);
            case "checkin":
                return checkin(uid, str(req, "signId"));
            case "user/reward/list":
                return rewardList(uid);
            default:
                return reply(404, "no such action: " + action, null);
        }
    }

    private static JsonObject home(JsonObject req) {
        JsonObject home = data.getAsJsonObject("home");
        JsonObject r = home.deepCopy();
        JsonObject game = data.getAsJsonObject("game");
        r.addProperty("gamePkg", game.get("gamePackageName").getAsString());
        r.addProperty("gameDownloadUrl", apkUrl(str(req, "channel")));
        r.addProperty("flashScreenUrl", game.get("backgroundUrl").getAsString());
        // the mixed list: every video card (type 1) and article (type 2), newest first
        List<JsonObject> info = new ArrayList<>();
        for (JsonElement e : home.getAsJsonArray("contentCards")) {
            info.add(news(1, "contentCard", e.getAsJsonObject()));
        }
        for (JsonElement e : home.getAsJsonArray("articles")) {
            info.add(news(2, "article", e.getAsJsonObject()));
        }
        info.sort((a, b) -> Long.compare(b.get("sortDate").getAsLong(), a.get("sortDate").getAsLong()));
        JsonArray information = new JsonArray();
        info.forEach(information::add);
        r.add("information", information);
        return reply(0, "ok", r);
    }

    private static JsonObject news(int type, String key, JsonObject item) {
        JsonObject n = new JsonObject();
        n.addProperty("type", type);
        n.add("sortDate", item.get("sortDate"));
        n.add(key, item);
        return n;
    }

    private static JsonObject cpsInfo(JsonObject req) {
        JsonObject game = data.getAsJsonObject("game");
        String appId = str(req, "appId");
        String channel = str(req, "gameChannel");
        JsonObject r = new JsonObject();
        // a game this server does not know cannot be entered
        r.addProperty("status", appId.isEmpty() || appId.equals(game.get("appId").getAsString()) ? game.get("status").getAsInt() : 0);
        r.addProperty("gamePackageName", game.get("gamePackageName").getAsString());
        r.addProperty("gameDownloadUrl", apkUrl(channel.isEmpty() ? str(req, "channel") : channel));
        r.add("backgroundUrl", game.get("backgroundUrl"));
        r.add("dataPath", game.get("dataPath"));
        return reply(0, "ok", r);
    }

    /** The game APK's address: the channel is a path part, the APK served carries it. */
    private static String apkUrl(String channel) {
        return "http://static.booking.example/game/" + (channel.isEmpty() ? "0" : channel) + "/"
                + data.getAsJsonObject("game").get("apkName").getAsString();
    }

    private static JsonObject activityHome(String uid) {
        Map<String, Object> user = uid == null ? null : user(uid);
        boolean gift = user != null && user.containsKey("loginCode");
        boolean signed = user != null && signed(user).contains(today().get("id").getAsInt());
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", a.get("id"));
            item.add("activityName", a.get("activityName"));
            item.add("activityImg", a.get("activityImg"));
            item.addProperty("finishFlag", a.get("id").getAsInt() == 1 ? gift : signed);
            list.add(item);
        }
        JsonObject r = new JsonObject();
        r.addProperty("finishFlag", gift && signed);
        r.add("activityList", list);
        return reply(0, "ok", r);
    }

    private static JsonObject loginAward(String uid) {
        if (uid == null) {
            return reply(600, "未登录", null);
        }
        JsonObject act = data.getAsJsonArray("activities").get(0).getAsJsonObject();
        Map<String, Object> user = user(uid);
        synchronized (user) {
            if (user.containsKey("loginCode")) {
                return reply(301, "礼包已领取", null);
            }
            String code = newCode();
            user.put("loginCode", code);
            addReward(user, act.get("rewardIcon").getAsString(), act.get("description").getAsString(), code);
            JsonObject r = new JsonObject();
            r.add("successDesc", act.get("successDesc"));
            r.addProperty("packageCode", code);
            return reply(0, "ok", r);
        }
    }

    private static JsonObject checkinList(String uid) {
        Set<Integer> signed = uid == null ? Collections.<Integer>emptySet() : signed(user(uid));
        JsonArray list = cycle();
        for (JsonElement e : list) {
            JsonObject day = e.getAsJsonObject();
            day.addProperty("userSignFlag", signed.contains(day.get("id").getAsInt()) ? 1 : 0);
        }
        return reply(0, "ok", list);
    }

    private static JsonObject checkin(String uid, String signId) {
        if (uid == null) {
            return reply(600, "未登录", null);
        }
        JsonObject today = today();
        if (!today.get("id").getAsString().equals(signId)) {
            return reply(502, "不是今天的签到: " + signId, null);
        }
        Map<String, Object> user = user(uid);
        synchronized (user) {
            if (!signed(user).add(today.get("id").getAsInt())) {
                return reply(302, "今天已签到", null);
            }
            String code = newCode();
            addReward(user, today.get("rewardIcon").getAsString(),
                    today.get("rewardName").getAsString() + "：" + today.get("rewardContent").getAsString(), code);
            JsonObject r = reply(200, "签到成功", null);
            r.addProperty("result", code);
            return r;
        }
    }

    @SuppressWarnings("unchecked")
    private static JsonObject rewardList(String uid) {
        if (uid == null) {
            return reply(600, "未登录", null);
        }
        Map<String, Object> user = user(uid);
        synchronized (user) {
            return reply(0, "ok", new Gson().toJsonTree(user.getOrDefault("rewards", new ArrayList<>())));
        }
    }

    /**
     * This week's sign-in cycle, Monday to Sunday, one day of the data file each; a day's id is its
     * date (yyyyMMdd), today's has signFlag 1, and comment is the cycle's span.
     */
    private static JsonArray cycle() {
        LocalDate now = LocalDate.now();
        LocalDate monday = now.with(DayOfWeek.MONDAY);
        DateTimeFormatter md = DateTimeFormatter.ofPattern("MM.dd");
        String span = monday.format(md) + "-" + monday.plusDays(6).format(md);
        JsonArray days = data.getAsJsonObject("signin").getAsJsonArray("days");
        JsonArray list = new JsonArray();
        for (int i = 0; i < days.size(); i++) {
            LocalDate date = monday.plusDays(i);
            JsonObject day = days.get(i).getAsJsonObject().deepCopy();
            day.addProperty("id", Integer.parseInt(date.format(DateTimeFormatter.BASIC_ISO_DATE)));
            day.addProperty("signDate", date.format(md));
            day.addProperty("comment", span);
            day.addProperty("signFlag", date.equals(now) ? 1 : 0);
            list.add(day);
        }
        return list;
    }

    private static JsonObject today() {
        for (JsonElement e : cycle()) {
            if (e.getAsJsonObject().get("signFlag").getAsInt() == 1) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("no day for today in the cycle");
    }

    /** The uid of "<prefix>_<uid>_<token>" (the prefix may hold underscores); null when logged out. */
    private static String uid(String auth) {
        if (auth == null) {
            return null;
        }
        String[] parts = auth.split("_");
        if (parts.length < 3 || parts[parts.length - 2].isEmpty() || parts[parts.length - 1].isEmpty()) {
            return null;
        }
        return parts[parts.length - 2];
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> user(String uid) {
        Map<String, Object> users = (Map<String, Object>) state().computeIfAbsent("users", k -> new ConcurrentHashMap<String, Object>());
        return (Map<String, Object>) users.computeIfAbsent(uid, k -> new ConcurrentHashMap<String, Object>());
    }

    @SuppressWarnings("unchecked")
    private static Set<Integer> signed(Map<String, Object> user) {
        return (Set<Integer>) user.computeIfAbsent("signed", k -> ConcurrentHashMap.newKeySet());
    }

    @SuppressWarnings("unchecked")
    private static void addReward(Map<String, Object> user, String icon, String description, String code) {
        Map<String, String> reward = new LinkedHashMap<>();
        reward.put("icon", icon);
        reward.put("description", description);
        reward.put("packageCode", code);
        ((List<Map<String, String>>) user.computeIfAbsent("rewards", k -> new ArrayList<Map<String, String>>())).add(reward);
    }

    private static String newCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            code.append(letters.charAt(RANDOM.nextInt(letters.length())));
        }
        return code.toString();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject reply(int code, String msg, JsonElement result) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        if (result != null) {
            r.add("result", result);
        }
        return r;
    }

    /** GET: the game APK (with its channel comment and Range), images, videos, pages. */
    private static void serveFile(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/game/") && path.endsWith(".apk")) {
            String channel = path.substring("/game/".length(), path.lastIndexOf('/'));
            byte[] apk = withComment(Files.readAllBytes(Paths.get(System.getProperty("stub.apk", "target/stubs/game.apk"))),
                    "channelId=" + channel);
            int from = 0;
            String range = ex.getRequestHeaders().getFirst("Range");
            if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
                from = Integer.parseInt(range.substring(6, range.length() - 1));
                if (from >= apk.length) {
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + apk.length);
                    send(ex, 416, "text/plain", new byte[0]);
                    return;
                }
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
            }
            send(ex, range == null ? 200 : 206, "application/vnd.android.package-archive", Arrays.copyOfRange(apk, from, apk.length));
        } else if (path.endsWith(".png") || path.endsWith(".jpg")) {
            send(ex, 200, "image/png", png());
        } else if (path.endsWith(".mp4")) {
            send(ex, 200, "video/mp4", ("video " + path).getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith(".html")) {
            String html = "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h3>"
                    + (path.equals("/promo/instruction1.html") ? "礼包使用说明" : path) + "</h3>"
                    + (path.equals("/promo/instruction1.html") ? "<p>复制礼包码，进入游戏后在设置-礼包兑换中输入即可领取。</p>" : "")
                    + "</body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The zip with its end-of-central-directory comment replaced by comment. */
    private static byte[] withComment(byte[] zip, String comment) throws IOException {
        for (int i = zip.length - 22; i >= 0 && i >= zip.length - 22 - 0xffff; i--) {
            if (zip[i] == 0x50 && zip[i + 1] == 0x4b && zip[i + 2] == 5 && zip[i + 3] == 6) {
                byte[] c = comment.getBytes(StandardCharsets.UTF_8);
                byte[] out = Arrays.copyOf(zip, i + 22 + c.length);
                out[i + 20] = (byte) c.length;
                out[i + 21] = (byte) (c.length >> 8);
                System.arraycopy(c, 0, out, i + 22, c.length);
                return out;
            }
        }
        throw new IOException("not a zip: no end of central directory");
    }

    private static synchronized byte[] png() throws IOException {
        if (png == null) {
            System.setProperty("java.awt.headless", "true");
            BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x5b7fa6));
            g.fillRect(0, 0, 160, 90);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void sendJson(HttpExchange ex, JsonObject reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
