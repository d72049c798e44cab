package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * Replacement server for the booking, statistics and report servers the app names (a small working
 * replacement, run on this machine). The JVM's proxy setting
 * ({@code -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=N}) sends every plain-http name to it, so it
 * routes by path. Tests start it with {@link #start(int)} (once per JVM); {@link #main} runs it
 * alone on the port given.
 */
public final class BookingServer {

    private static boolean started;

    private BookingServer() {
    }

    /** Starts the server on 127.0.0.1:port once per JVM; later calls do nothing. */
    public static synchronized void start(int port) {
        if (started) {
            return;
        }
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 16);
            s.createContext("/", BookingServer::handle);
            s.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "booking-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        } catch (BindException e) {
            // another class loader's copy of this class already serves the port
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        started = true;
    }

    /** Forgets every user's state and the recorded posts. */
    public static synchronized void reset() {
        state().clear();
    }

    /** The bodies posted to path so far, in order. */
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
        System.out.println("booking server on 127.0.0.1:" + port + ", use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port);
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
            String body = read(ex.getRequestBody());
            record(path, body);
            send(ex, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
