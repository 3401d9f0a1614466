// Stand-in for the app's own backend (the real one cannot be had): HTTP, routing and the
// {"errno","errmsg","data"} envelope. Answers are computed by the route classes from Store.
package com.evranor.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    public static final int DEFAULT_PORT = 18765;

    /** One endpoint: computes the answer's data from the request, or throws Fail. */
    interface Route {
        Object handle(Req req) throws Fail;
    }

    /** A refused request: errno (401 = not logged in, 1 = wrong or missing value) and message. */
    static class Fail extends Exception {
        final int errno;

        Fail(int errno, String msg) {
            super(msg);
            this.errno = errno;
        }

        Fail(String msg) {
            this(1, msg);
        }
    }

    /** The parameters of one request (query and form body) and helpers over them. */
    static class Req {
        final Map<String, String> params;
        final Store store;

        Req(Map<String, String> params, Store store) {
            this.params = params;
            this.store = store;
        }

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        String need(String key, String msg) throws Fail {
            String v = get(key);
            if (v.isEmpty()) throw new Fail(msg);
            return v;
        }

        int page() throws Fail {
            String p = get("page");
            if (p.isEmpty()) return 0;
            try {
                int n = Integer.parseInt(p);
                if (n < 0) throw new Fail("页码错误");
                return n;
            } catch (NumberFormatException e) {
                throw new Fail("页码错误");
            }
        }

        /** The logged-in user from uid and token; errno 401 otherwise. */
        Store.User user() throws Fail {
            Store.User u = userOrNull();
            if (u == null) throw new Fail(401, "您的登录时效已过期，请重新登录");
            return u;
        }

        /** The user when uid/token are valid, else null (no error). */
        Store.User userOrNull() {
            Store.User u = store.userByToken(get("token"));
            return u != null && (get("uid").isEmpty() || get("uid").equals(u.uid)) ? u : null;
        }

        /** The city from city_id; the first city when none is sent; errno 1 for an unknown one. */
        Store.City city() throws Fail {
            String id = get("city_id");
            if (id.isEmpty()) return store.data.cities.get(0);
            Store.City c = store.city(id);
            if (c == null) throw new Fail("城市不存在");
            return c;
        }
    }

    static final int PAGE_SIZE = 10;

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** Page (0-based) of PAGE_SIZE rows: {"has_more", "list"}. */
    static Map<String, Object> page(List<?> all, int page) {
        int from = Math.min(all.size(), page * PAGE_SIZE), to = Math.min(all.size(), from + PAGE_SIZE);
        return m("has_more", to < all.size(), "list", new ArrayList<Object>(all.subList(from, to)));
    }

    private final HttpServer http;
    private final ExecutorService executor;
    final Store store;
    final String base;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final File dir;

    private StubServer(int port) throws IOException {
        File data = dataFile();
        dir = data.getAbsoluteFile().getParentFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = Store.load(data, base);
        CatalogRoutes.register(routes);
        AccountRoutes.register(routes);
        OrderRoutes.register(routes);
        http.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
    }

    /** stubs/server/data.json under the working dir (or a parent), or -Devranor.stub.data. */
    private static File dataFile() {
        String prop = System.getProperty("evranor.stub.data");
        if (prop != null && !prop.isEmpty()) return new File(prop);
        File d = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (; d != null; d = d.getParentFile()) {
            File f = new File(d, "stubs/server/data.json");
            if (f.isFile()) return f;
        }
        return new File("stubs/server/data.json");
    }

    /** Starts a server with a fresh state from data.json on 127.0.0.1:port. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in backend cannot start on port " + port + ": " + e, e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code sent to mobile for type ("1" register, "2" login, "3" password, "4" quick). */
    public String lastSmsCode(String mobile, String type) {
        return store.lastSmsCode(mobile, type);
    }

    /**
     * Test hook: replaces one top-level entry of the loaded data with the given JSON, as if
     * data.json held it (e.g. "cities", "[]"). Only for entries that load as they are written.
     */
    public void replaceData(String key, String json) {
        try {
            java.lang.reflect.Field f = Store.Data.class.getDeclaredField(key);
            synchronized (store) {
                f.set(store.data, gson.fromJson(json, f.getGenericType()));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer s = start(port);
        System.out.println("Stand-in backend listening on " + s.base + " (Ctrl-C to stop)");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                File f = new File(new File(dir, "img"), path.substring(5));
                if (!path.contains("..") && f.isFile()) send(ex, 200, "image/png", Files.readAllBytes(f.toPath()));
                else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/h5/")) {
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Evranor</title></head><body>"
                        + "<h3>" + escape(path.substring(4)) + "</h3><p>" + escape(String.valueOf(ex.getRequestURI().getQuery()))
                        + "</p><p>页面内容</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/download/")) {
                // The body served under the Android package type is one plain UTF-8 text line
                // holding the requested name and the configured versionCode, not a ZIP archive, so
                // anything that tries to open or install the download as a package will fail to
                // parse it. Only the response status, headers and the fact that a download
                // completes are meaningful here.
                byte[] apk = ("Stand-in update package " + path.substring(10) + " versionCode "
                        + store.data.config.versionCode + "\n").getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "application/vnd.android.package-archive", apk);
                return;
            }
            Route route = routes.get(path.startsWith("/") ? path.substring(1) : path);
            Map<String, Object> env = new LinkedHashMap<>();
            if (route == null) {
                env.put("errno", 404);
                env.put("errmsg", "unknown path " + path);
                send(ex, 404, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            try {
                Object data;
                synchronized (store) {
                    data = route.handle(new Req(params, store));
                }
                env.put("errno", 0);
                env.put("errmsg", "");
                env.put("data", data == null ? new LinkedHashMap<String, Object>() : data);
            } catch (Fail f) {
                env.put("errno", f.errno);
                env.put("errmsg", f.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
