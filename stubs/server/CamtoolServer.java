/*
 * Stand-in for the camtool server, which cannot be had here: one small program on the JDK's own
 * HTTP server, listening on loopback. It signs users in from users.txt, lists the clients of
 * clients.txt and of the jobs it has received, and keeps the jobs and sales orders that it is sent,
 * in memory and as one JSON line each in the file named when it starts.
 *
 * Run: java stubs/server/CamtoolServer.java <port> <clients port> <received file> [<folder of users.txt and clients.txt>]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CamtoolServer {

    private final HttpServer[] servers;
    private final Path received;
    private final Path folder;
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<>());
    private final SecureRandom random = new SecureRandom();

    /** The jobs received, as parsed JSON, and the bearer token each came with. */
    public final List<Map<String, Object>> jobs = Collections.synchronizedList(new ArrayList<>());
    public final List<String> jobTokens = Collections.synchronizedList(new ArrayList<>());
    /** The sales orders received, as parsed JSON. */
    public final List<Map<String, Object>> orders = Collections.synchronizedList(new ArrayList<>());

    public static void main(String[] args) throws IOException {
        Path folder = Paths.get(args.length > 3 ? args[3] : "stubs/server");
        CamtoolServer server = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Paths.get(args[2]), folder);
        System.out.println("camtool server stand-in on 127.0.0.1:" + server.port() + " and 127.0.0.1:" + server.clientsPort());
    }

    /** Starts on loopback; a port of 0 takes a free one. */
    public static CamtoolServer start(int port, int clientsPort, Path received, Path folder) throws IOException {
        return new CamtoolServer(port, clientsPort, received, folder);
    }

    private CamtoolServer(int port, int clientsPort, Path received, Path folder) throws IOException {
        this.received = received;
        this.folder = folder;
        servers = new HttpServer[] {listen(port), listen(clientsPort)};
    }

    private HttpServer listen(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/camtool_api/token", exchange -> handle(exchange, "POST", this::token));
        server.createContext("/camtool_api/get/clients", exchange -> handle(exchange, "GET", this::clients));
        server.createContext("/camtool_api/add/jobs", exchange -> handle(exchange, "POST", this::addJob));
        server.createContext("/SalesForce/create/order", exchange -> handle(exchange, "POST", this::createOrder));
        server.start();
        return server;
    }

    public int port() {
        return servers[0].getAddress().getPort();
    }

    public int clientsPort() {
        return servers[1].getAddress().getPort();
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    private interface Handler {
        /** Answers with a status and a JSON body. */
        Object[] answer(HttpExchange exchange, String body) throws IOException;
    }

    private void handle(HttpExchange exchange, String method, Handler handler) throws IOException {
        Object[] answer;
        if (!exchange.getRequestMethod().equals(method)) {
            answer = new Object[] {405, "{\"error\":\"method not allowed\"}"};
        } else {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            answer = handler.answer(exchange, body);
        }
        byte[] bytes = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders((Integer) answer[0], bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object[] token(HttpExchange exchange, String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        String user = form.get("username") + ":" + form.get("password");
        if (!"password".equals(form.get("grant_type")) || !lines("users.txt").contains(user)) {
            return new Object[] {400, "{\"error\":\"invalid_grant\"}"};
        }
        String access = newToken();
        tokens.add(access);
        return new Object[] {200, "{\"access_token\":" + quote(access) + ",\"refresh_token\":" + quote(newToken()) + "}"};
    }

    private Object[] clients(HttpExchange exchange, String body) throws IOException {
        Set<String> names = new LinkedHashSet<>(lines("clients.txt"));
        synchronized (jobs) {
            for (Map<String, Object> job : jobs) {
                Object details = job.get("clientDetails");
                if (details instanceof Map && !"".equals(((Map<?, ?>) details).get("clientName"))) {
                    names.add(String.valueOf(((Map<?, ?>) details).get("clientName")));
                }
            }
        }
        StringBuilder data = new StringBuilder();
        for (String name : names) {
            data.append(data.length() == 0 ? "" : ",").append("{\"client_name\":").append(quote(name)).append('}');
        }
        return new Object[] {200, "{\"response\":\"success\",\"data\":[" + data + "]}"};
    }

    private Object[] addJob(HttpExchange exchange, String body) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : "";
        if (!tokens.contains(token)) {
            return new Object[] {401, "{\"response\":\"unauthorized\"}"};
        }
        Map<String, Object> job = keep(body);
        if (job == null) {
            return new Object[] {400, "{\"response\":\"not JSON\"}"};
        }
        jobTokens.add(token);
        jobs.add(job);
        return new Object[] {200, "{\"response\":\"success\"}"};
    }

    private Object[] createOrder(HttpExchange exchange, String body) throws IOException {
        Map<String, Object> order = keep(body);
        if (order == null) {
            return new Object[] {400, "{\"ResultDesc\":\"not JSON\"}"};
        }
        orders.add(order);
        return new Object[] {200, "{\"ResultDesc\":\"success\"}"};
    }

    /** Parses a JSON object and appends it to the received file; null when it is not one. */
    private synchronized Map<String, Object> keep(String body) throws IOException {
        Object parsed;
        try {
            Json json = new Json(body.trim());
            parsed = json.value();
            json.end();
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (!(parsed instanceof Map)) {
            return null;
        }
        Files.writeString(received, body.trim() + "\n", StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        @SuppressWarnings("unchecked")
        Map<String, Object> object = (Map<String, Object>) parsed;
        return object;
    }

    private List<String> lines(String name) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(folder.resolve(name), StandardCharsets.UTF_8)) {
            if (!line.isBlank()) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < 0x20) {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }

    /** A small JSON reader: objects become maps, arrays lists, numbers BigDecimals. */
    static final class Json {
        private final String text;
        private int at;

        Json(String text) {
            this.text = text;
        }

        Object value() {
            skipSpace();
            char c = peek();
            if (c == '{') {
                Map<String, Object> object = new LinkedHashMap<>();
                at++;
                if (skipSpace() && peek() == '}') {
                    at++;
                    return object;
                }
                do {
                    skipSpace();
                    String key = string();
                    skipSpace();
                    expect(':');
                    object.put(key, value());
                    skipSpace();
                } while (next() == ',');
                at--;
                expect('}');
                return object;
            }
            if (c == '[') {
                List<Object> array = new ArrayList<>();
                at++;
                if (skipSpace() && peek() == ']') {
                    at++;
                    return array;
                }
                do {
                    array.add(value());
                    skipSpace();
                } while (next() == ',');
                at--;
                expect(']');
                return array;
            }
            if (c == '"') {
                return string();
            }
            for (String word : new String[] {"true", "false", "null"}) {
                if (text.startsWith(word, at)) {
                    at += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = at;
            while (at < text.length() && "+-0123456789.eE".indexOf(text.charAt(at)) >= 0) {
                at++;
            }
            try {
                return new java.math.BigDecimal(text.substring(start, at));
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("not JSON at " + start);
            }
        }

        void end() {
            skipSpace();
            if (at != text.length()) {
                throw new IllegalArgumentException("text after JSON at " + at);
            }
        }

        private String string() {
            expect('"');
            StringBuilder string = new StringBuilder();
            for (char c = next(); c != '"'; c = next()) {
                if (c == '\\') {
                    char escaped = next();
                    int index = "\"\\/bfnrt".indexOf(escaped);
                    if (escaped == 'u') {
                        string.append((char) Integer.parseInt(text.substring(at, at + 4), 16));
                        at += 4;
                    } else if (index >= 0) {
                        string.append("\"\\/\b\f\n\r\t".charAt(index));
                    } else {
                        throw new IllegalArgumentException("bad escape at " + at);
                    }
                } else {
                    string.append(c);
                }
            }
            return string.toString();
        }

        private boolean skipSpace() {
            while (at < text.length() && Character.isWhitespace(text.charAt(at))) {
                at++;
            }
            return true;
        }

        private char peek() {
            if (at >= text.length()) {
                throw new IllegalArgumentException("JSON ends early");
            }
            return text.charAt(at);
        }

        private char next() {
            char c = peek();
            at++;
            return c;
        }

        private void expect(char c) {
            if (next() != c) {
                throw new IllegalArgumentException("expected " + c + " at " + (at - 1));
            }
        }
    }
}
