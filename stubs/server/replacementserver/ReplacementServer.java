/*
 * Replacement server for the driver app's two web services, which can't be had here: the
 * operator's main service (JSON-RPC style calls made through NetworkClient) and its linked system
 * (flat calls made through NetworkClientCM at the address login hands over). One JDK HttpServer on
 * loopback answers both, from the operator data in data.json (see Store) and from what the app
 * sends. Tests start it on the port of src/main/resources/service.properties; main() does the same
 * for a run.
 *
 * Routes:
 *   POST /service, POST /backup/service  main service: {method, params, id} in,
 *                                        {"result":{..., "success":true, "serviceVersion":1}} out
 *   POST /cm/{method}                    linked system: flat object in, flat PascalCase object out
 *                                        ("Success", "ServiceVersion", "ErrorMessage", ...)
 *   anything else                        addContext(path, handler), e.g. the later
 *                                        GET /cm/DriverPortal/ViewBookingAttachment/{token}
 *
 * Methods are registered per area (MainService, LinkedSystem, ...): a new area is a class with a
 * static register(ReplacementServer) that calls mainMethod/cmMethod, plus one line in the
 * constructor below.
 */
package replacementserver;

import com.calmemex.driverapp.Encryption;
import com.calmemex.driverapp.Objects.Enum.EnumEncryptionType;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplacementServer {

    /** One method of either service. Returns the reply's fields; see mainMethod and cmMethod. */
    public interface Method {
        JSONObject call(Call call) throws Exception;
    }

    /** What a method gets: the request's parameters and the server. */
    public static final class Call {
        /** Main service: the params object. Linked system: the whole flat request. */
        public final JSONObject params;
        /** True when the main service was reached as /backup/service. */
        public final boolean backup;
        public final ReplacementServer server;

        Call(JSONObject params, boolean backup, ReplacementServer server) {
            this.params = params;
            this.backup = backup;
            this.server = server;
        }

        public Store store() {
            return server.store;
        }
    }

    /**
     * Keys whose values are encrypted on the way out although their names lack the prefix: a
     * check's lastUpdatedDateTime and the linked system's ContractDrivers[].StartDate.
     */
    private static final Set<String> ENCRYPTED_WITHOUT_PREFIX = new HashSet<>(Arrays.asList("lastUpdatedDateTime", "StartDate"));

    private final Store store;
    private final Map<String, Method> mainMethods = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, Method> cmMethods = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, HttpHandler> contexts = new LinkedHashMap<>();
    private HttpServer httpServer;

    public ReplacementServer() {
        this(Store.load());
    }

    public ReplacementServer(Store store) {
        this.store = store;
        MainService.register(this);
        LinkedSystem.register(this);
        Checks.register(this);
    }

    /** Starts on loopback at the given port and returns this server. */
    public ReplacementServer start(int port) throws IOException {
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        httpServer.createContext("/service", exchange -> handleMain(exchange, false));
        httpServer.createContext("/backup/service", exchange -> handleMain(exchange, true));
        httpServer.createContext("/cm/", this::handleCm);
        for (Map.Entry<String, HttpHandler> context : contexts.entrySet()) {
            httpServer.createContext(context.getKey(), context.getValue());
        }
        httpServer.start();
        return this;
    }

    public void stop() {
        if (httpServer != null) {
            httpServer.stop(0);
            httpServer = null;
        }
    }

    public Store store() {
        return store;
    }

    public int port() {
        return httpServer.getAddress().getPort();
    }

    /** The linked system's address, as login hands it to the app. */
    public String cmUrl() {
        return "http://127.0.0.1:" + port() + "/cm";
    }

    /**
     * Registers a main-service method. Its reply fields go under "result"; "success" true and
     * "serviceVersion" 1 are added unless the method set them (see failure).
     */
    public void mainMethod(String name, Method method) {
        mainMethods.put(name, method);
    }

    /**
     * Registers a linked-system method (POST /cm/{name}). Its reply is sent flat; "Success" true
     * and "ServiceVersion" 1 are added unless the method set them (see cmFailure).
     */
    public void cmMethod(String name, Method method) {
        cmMethods.put(name, method);
    }

    /**
     * Any other route, before or after start: the JDK server picks the longest context path that
     * matches, so "/cm/DriverPortal/" takes precedence over "/cm/".
     */
    public void addContext(String path, HttpHandler handler) {
        contexts.put(path, handler);
        if (httpServer != null) {
            httpServer.createContext(path, handler);
        }
    }

    /** A failed main-service reply. */
    public static JSONObject failure(String message) throws Exception {
        return new JSONObject().put("success", false).put("errorMessage", message);
    }

    /** A failed linked-system reply. */
    public static JSONObject cmFailure(String message) throws Exception {
        return new JSONObject().put("Success", false).put("ErrorMessage", message);
    }

    public static String encrypt(String plainText) {
        return Encryption.encryptString(plainText, EnumEncryptionType.ONLINE);
    }

    public static String decrypt(String cipherText) {
        return Encryption.decryptString(cipherText, EnumEncryptionType.ONLINE);
    }

    /**
     * A copy of a data record for a reply: keys starting with "_", "email", "password" and
     * "changed" are left out, and every text under a key starting with "encrypted"/"Encrypted"
     * (the data file holds them plain) is encrypted, nested ones included.
     */
    public static JSONObject forReply(JSONObject record) throws Exception {
        JSONObject copy = new JSONObject();
        Iterator<String> keys = record.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key.startsWith("_") || key.equals("email") || key.equals("password") || key.equals("changed")) {
                continue;
            }
            copy.put(key, forReplyValue(key, record.get(key)));
        }
        return copy;
    }

    private static Object forReplyValue(String key, Object value) throws Exception {
        if (value instanceof JSONObject) {
            return forReply((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            JSONArray copy = new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                copy.put(forReplyValue(key, array.get(i)));
            }
            return copy;
        }
        if (value instanceof String && (key.startsWith("encrypted") || key.startsWith("Encrypted") || ENCRYPTED_WITHOUT_PREFIX.contains(key))) {
            return encrypt((String) value);
        }
        return value;
    }

    private void handleMain(HttpExchange exchange, boolean backup) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "POST only");
                return;
            }
            JSONObject request = new JSONObject(readBody(exchange));
            String name = request.optString("method");
            JSONObject params = request.optJSONObject("params");
            if (params == null) {
                params = new JSONObject();
            }
            JSONObject result;
            synchronized (store) {
                store.recordCall(exchange.getRequestURI().getPath(), name, params);
                Method method = mainMethods.get(name);
                result = method == null ? failure("Unknown method " + name) : method.call(new Call(params, backup, this));
            }
            if (!result.has("success")) {
                result.put("success", true);
            }
            if (result.optBoolean("success") && !result.has("serviceVersion")) {
                result.put("serviceVersion", 1);
            }
            send(exchange, 200, new JSONObject().put("result", result).toString());
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e));
        }
    }

    private void handleCm(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 404, "Not found");
                return;
            }
            String name = exchange.getRequestURI().getPath().substring("/cm/".length());
            String body = readBody(exchange);
            JSONObject params = body.trim().length() == 0 ? new JSONObject() : new JSONObject(body);
            JSONObject result;
            synchronized (store) {
                store.recordCall(exchange.getRequestURI().getPath(), name, params);
                Method method = cmMethods.get(name);
                result = method == null ? cmFailure("Unknown method " + name) : method.call(new Call(params, false, this));
            }
            if (!result.has("Success")) {
                result.put("Success", true);
            }
            if (result.optBoolean("Success") && !result.has("ServiceVersion")) {
                result.put("ServiceVersion", 1);
            }
            send(exchange, 200, result.toString());
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e));
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            body.write(buffer, 0, count);
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Text goes out as raw UTF-8 (protocol §1.6). */
    public static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * Runs the server until the process ends: java ... replacementserver.ReplacementServer [port]
     * [data file]. The port defaults to that of service.url in service.properties.
     */
    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        try (InputStream in = ReplacementServer.class.getResourceAsStream("/service.properties")) {
            settings.load(in);
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : new URL(settings.getProperty("service.url")).getPort();
        Store store = args.length > 1 ? Store.load(new File(args[1])) : Store.load();
        ReplacementServer server = new ReplacementServer(store).start(port);
        System.out.println("Replacement server on http://127.0.0.1:" + server.port() + " (linked system " + server.cmUrl() + ")");
    }
}
