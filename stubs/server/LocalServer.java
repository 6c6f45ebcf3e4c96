/*
 * Stand-in for the app's backend: a small HTTP server on this machine (com.sun.net.httpserver),
 * listening at ActionConfigs.BASE_URL. It is seeded from seed.json beside it; all state lives in
 * memory and every answer is computed from it. SMS and payment are outside services: nothing is sent,
 * the codes it issues are exposed to its caller in Java, and orders stay unpaid.
 * Started in-process by the tests and the start command (LocalServer.start()).
 */
package server;

import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LocalServer {
    /** The key under which the running HttpServer is kept, so that a second class loader can stop it. */
    private static final String RUNNING = "server.LocalServer.running";
    private static volatile LocalServer instance;
    private static HttpServer http;

    /** A handler: answers a JSONObject (sent as JSON), a String (sent as an HTML page) or bytes (a file). */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** One request: its path, the part after a prefix route, its query and form parameters. */
    public class Call {
        public final String method;
        public final String path;
        public String rest = "";
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final HttpExchange exchange;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            URI uri = exchange.getRequestURI();
            path = uri.getRawPath();
            parse(uri.getRawQuery());
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        }

        private void parse(String query) throws IOException {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }

        /** The first value of a parameter, or "" when absent. */
        public String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? "" : values.get(0);
        }

        /** The values of a PHP-style array field: name[0], name[1], ... (or name[]). */
        public List<String> array(String name) {
            List<String> out = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : params.entrySet()) {
                if (e.getKey().startsWith(name + "[")) out.addAll(e.getValue());
            }
            return out;
        }

        /** The parameter names, in the order they came. */
        public List<String> names() {
            return new ArrayList<>(params.keySet());
        }

        /** A path value written as /name/value after the route's prefix (ThinkPHP style). */
        public String segment(String name) {
            String[] parts = rest.split("/");
            for (int i = 0; i + 1 < parts.length; i++) {
                if (parts[i].equals(name)) return parts[i + 1];
            }
            return "";
        }

        public String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        /** The account whose token the request carries, or null (anonymous or stale token). */
        public Account user() {
            String token = header("X-HTTP-TOKEN");
            return token.isEmpty() ? null : tokens.get(token);
        }

        /** True when the request carries a token that is no longer valid (replaced by a later login). */
        public boolean stale() {
            return !header("X-HTTP-TOKEN").isEmpty() && user() == null;
        }
    }

    /** A registered account and the state the server keeps for it. */
    public static class Account {
        public final String phone;
        public String password;
        public String areaId;
        public String memberId;
        public String token;
        public String xgToken;
        public boolean recruitment;
        public final Map<String, Object> state = new ConcurrentHashMap<>();

        Account(String phone, String password, String areaId, String memberId) {
            this.phone = phone;
            this.password = password;
            this.areaId = areaId;
            this.memberId = memberId;
        }
    }

    public final JSONObject data;
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private final Map<String, Route> exact = new ConcurrentHashMap<>();
    private final Map<String, Route> prefixes = new ConcurrentHashMap<>();
    private int nextId = 1000;

    LocalServer() throws Exception {
        try (InputStream in = LocalServer.class.getResourceAsStream("seed.json")) {
            data = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        JSONArray seeded = data.optJSONArray("accounts");
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            JSONObject a = seeded.getJSONObject(i);
            Account account = new Account(a.getString("phone"), a.getString("password"),
                    a.optString("area_id"), a.optString("member_id"));
            account.recruitment = a.optBoolean("recruitment");
            accounts.put(account.phone, account);
        }
        Routes.register(this);
    }

    /**
     * Starts the server once per process (stopping one that another class loader started), and
     * gives it fresh state from the seed at each call, so each test starts from the seed.
     */
    public static synchronized LocalServer start() throws Exception {
        LocalServer server = new LocalServer();
        if (http == null) {
            Object running = System.getProperties().get(RUNNING);
            if (running instanceof HttpServer) ((HttpServer) running).stop(0);
            URI base = URI.create(ActionConfigs.BASE_URL);
            http = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
            http.createContext("/", exchange -> instance.serve(exchange));
            http.start();
            System.getProperties().put(RUNNING, http);
        }
        instance = server;
        return server;
    }

    /** Answers path exactly. */
    public void on(String url, Route route) {
        exact.put(URI.create(url).getPath(), route);
    }

    /** Answers every path that starts with url's path; Call.rest holds the remainder. */
    public void onPrefix(String url, Route route) {
        prefixes.put(URI.create(url).getPath(), route);
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** Logs an account in: a new token replaces the old one, so a device holding it is logged out. */
    public String login(Account account) {
        if (account.token != null) tokens.remove(account.token);
        account.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(account.token, account);
        return account.token;
    }

    public void logout(Account account) {
        if (account.token != null) tokens.remove(account.token);
        account.token = null;
    }

    public static JSONObject ok() throws Exception {
        return new JSONObject().put("code", 200).put("message", "成功");
    }

    public static JSONObject fail(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message);
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            Call call = new Call(exchange);
            Route route = exact.get(call.path);
            if (route == null) {
                String best = null;
                for (String prefix : prefixes.keySet()) {
                    if (call.path.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
                }
                if (best != null) {
                    route = prefixes.get(best);
                    call.rest = call.path.substring(best.length());
                }
            }
            Object answer;
            if (route == null) {
                status = 404;
                answer = fail(404, "not found");
            } else {
                synchronized (this) {
                    answer = route.handle(call);
                }
            }
            if (answer instanceof String) type = "text/html; charset=utf-8";
            if (answer instanceof byte[]) type = "application/octet-stream";
            body = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            body = ("{\"code\":500,\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
