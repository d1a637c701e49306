/*
 * Stand-in for the loyalty programme's server and for the receipt OCR service, which can't be had
 * here. It is no copy of either: a small HTTPS server on this machine that keeps its state in
 * memory, seeded from seed.json, and computes every answer from that state and the request.
 * The app reaches it with no URL changed: a hosts file maps the host names the app uses to the
 * address this server listens on.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Arguments: the seed file, the keystore (PKCS12) and its password, the address and port to
 * listen on, and optionally --exit-with and a process id: the server ends when that process does
 * (the build starts it so for the tests and names itself).
 */
public final class StubServer {

    /** What a route answers. */
    record Response(int status, String contentType, byte[] body) {
        static Response json(Object element) {
            return new Response(200, "application/json; charset=utf-8", element.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Response html(String page) {
            return new Response(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }

        static Response notFound() {
            return new Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A request: the query and form parameters together, and the parts of a multipart body. */
    record Request(String method, String path, Map<String, String> params, Map<String, Multipart.Part> parts) {
        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }
    }

    interface Route {
        Response answer(Request request) throws IOException;
    }

    private final Map<String, Route> routes = new HashMap<>();

    void route(String path, Route route) {
        routes.put(path, route);
    }

    public static void main(String[] args) throws Exception {
        Path seed = Path.of(args[0]);
        Path keystore = Path.of(args[1]);
        char[] password = args[2].toCharArray();
        String address = args[3];
        int port = Integer.parseInt(args[4]);
        long exitWith = args.length > 6 && args[5].equals("--exit-with") ? Long.parseLong(args[6]) : -1;

        Store store = Store.load(Files.readString(seed));
        StubServer server = new StubServer();
        new LoyaltyApi(store).register(server);
        new RewardsApi(store).register(server);
        new WalletApi(store).register(server);
        new OcrService().register(server);
        new PropertyApi(store, Files.readString(seed)).register(server);
        new Images().register(server);

        HttpsServer https = bind(address, port);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore, password)));
        https.createContext("/", server::handle);
        https.setExecutor(Executors.newFixedThreadPool(8));
        https.start();
        System.out.println("stand-in server listening on https://" + address + ":" + port);

        if (exitWith > 0) {
            ProcessHandle.of(exitWith).ifPresentOrElse(owner -> owner.onExit().thenRun(() -> System.exit(0)), () -> System.exit(0));
        }
    }

    /** An earlier run's server may still be closing: try for a few seconds. */
    private static HttpsServer bind(String address, int port) throws Exception {
        for (int attempt = 0; ; attempt++) {
            try {
                return HttpsServer.create(new InetSocketAddress(address, port), 0);
            } catch (BindException e) {
                if (attempt == 50) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    private static SSLContext sslContext(Path keystore, char[] password) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Response response;
        try {
            response = dispatch(exchange);
        } catch (RuntimeException e) {
            e.printStackTrace();
            response = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType());
        exchange.sendResponseHeaders(response.status(), response.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body());
        }
    }

    private Response dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> params = new LinkedHashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), params);
        Map<String, Multipart.Part> parts = new LinkedHashMap<>();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        } else if (contentType.startsWith("multipart/form-data")) {
            parts.putAll(Multipart.parse(contentType, body));
            parts.forEach((name, part) -> {
                if (part.fileName() == null) {
                    params.put(name, new String(part.data(), StandardCharsets.UTF_8));
                }
            });
        }
        String decoded = URLDecoder.decode(path, StandardCharsets.UTF_8);
        Route route = routes.get(decoded.startsWith(Images.FOLDER) ? Images.FOLDER : decoded);
        if (route == null) {
            return Response.notFound();
        }
        return route.answer(new Request(exchange.getRequestMethod(), path, params, parts));
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            into.put(decode(name), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }
}
