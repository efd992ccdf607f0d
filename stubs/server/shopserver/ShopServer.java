package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement for the shop's server, which can't be had here: one POST endpoint at the app's
 * host_address setting, where the form field "action" picks the handler. It works on an
 * in-memory store loaded from shop-data.json beside it; each area of the app registers its
 * actions from its own class. Replies are UTF-8 JSON, "status" first; pictures are one plain
 * placeholder that the server serves itself.
 */
public class ShopServer {

    public interface Action {
        JSONObject handle(Request request) throws Exception;
    }

    /** One request: its form fields and the store it works on. */
    public static class Request {
        public final Map<String, String> params;
        public final Store store;

        Request(Map<String, String> params, Store store) {
            this.params = params;
            this.store = store;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private static ShopServer running;

    public final Store store;
    public final String base;
    private final Map<String, Action> actions = new HashMap<>();
    private final HttpServer http;

    private ShopServer(URI address) throws Exception {
        base = "http://" + address.getHost() + ":" + address.getPort();
        store = new Store(this, new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile())), StandardCharsets.UTF_8)));
        http = bind(address, "shopserver.http");
        http.createContext(address.getPath(), this::api);
        http.createContext("/img/", this::image);
        HomeActions.register(this);
        BrowseActions.register(this);
        AccountActions.register(this);
        CartActions.register(this);
        ProductActions.register(this);
        ReadingActions.register(this);
        http.start();
    }

    /**
     * A server at the address. Robolectric loads these classes again for each of its sandboxes, so
     * a server that another sandbox started in this JVM is stopped first; the JVM keeps it under key.
     */
    static HttpServer bind(URI address, String key) throws IOException {
        Object other = System.getProperties().get(key);
        if (other instanceof HttpServer) {
            ((HttpServer) other).stop(0);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        System.getProperties().put(key, server);
        return server;
    }

    /** Starts the server at the app's host_address once, or gives the one already running. */
    public static synchronized ShopServer start() throws Exception {
        if (running == null || System.getProperties().get("shopserver.http") != running.http) {
            running = new ShopServer(URI.create(setting("host_address")));
        }
        return running;
    }

    /** Loads the data file afresh, dropping what the app changed. */
    public synchronized void reset() throws Exception {
        store.load(new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile())), StandardCharsets.UTF_8)));
    }

    public void on(String action, Action handler) {
        actions.put(action, handler);
    }

    /** Serves other pages under a path of this server (the bank stand-in's, say). */
    public void context(String path, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext(path, handler);
    }

    /** A picture's address on this server. */
    public String image(String name) {
        return base + "/img/" + name + ".png";
    }

    /** A string setting of the app, read from its resources. */
    public static String setting(String name) throws IOException {
        String values = new String(Files.readAllBytes(Paths.get(root(), "src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("<string name=\"" + name + "\">([^<]*)</string>").matcher(values);
        if (!m.find()) {
            throw new IOException("no setting " + name);
        }
        return m.group(1);
    }

    static String root() {
        return System.getProperty("project.root", System.getProperty("user.dir"));
    }

    static String dataFile() {
        return Paths.get(root(), "stubs/server/shop-data.json").toString();
    }

    private void api(HttpExchange exchange) throws IOException {
        Map<String, String> params = form(read(exchange.getRequestBody()));
        JSONObject reply;
        try {
            Action action = actions.get(params.get("action"));
            if (action == null) {
                reply = fail("unknown action");
            } else {
                synchronized (this) {
                    reply = action.handle(new Request(params, store));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = fail(String.valueOf(e.getMessage()));
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        read(exchange.getRequestBody());
        send(exchange, 200, "image/png", Placeholder.png(exchange.getRequestURI().getPath()));
    }

    /** {"status":false,"message":...} */
    public static JSONObject fail(String message) {
        Map<String, Object> reply = new java.util.LinkedHashMap<>();
        reply.put("status", false);
        reply.put("message", message);
        return new JSONObject(reply);
    }

    /** {"status":true,"data":...} */
    public static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("status", true).put("data", data);
    }

    /** Non-ASCII characters as \\uXXXX: the licence stand-in's replies are plain ASCII. */
    static String ascii(String json) {
        StringBuilder out = new StringBuilder(json.length());
        for (char c : json.toCharArray()) {
            if (c < 128) {
                out.append(c);
            } else {
                out.append(String.format("\\u%04x", (int) c));
            }
        }
        return out.toString();
    }

    static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A JSON array's items that are objects, for iteration. */
    public static Iterable<JSONObject> objects(JSONArray array) {
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) {
                list.add(o);
            }
        }
        return list;
    }
}
