package com.welvivia.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A stand-in for the app's backend: answers are computed from the files in stubs/server/data and
 * the state it keeps in memory. Start in-process with {@link #start(int)}, or run {@link #main}.
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Data data;
    private final Users users;
    private final Router router = new Router();
    private HttpServer http;
    private ExecutorService executor;

    private StubServer(Data data) {
        this.data = data;
        this.users = new Users(data);
        for (Api area : areas()) area.register(router);
    }

    /** Every area of the backend. A new area = one class implementing {@link Api}, added here. */
    private List<Api> areas() {
        return List.of(
                new StartApi(this),
                new NewsApi(this),
                new CoinDetailApi(this),
                new AssetApi(this),
                new QuoteMarketApi(this),
                new RemainingApi(this));
    }

    /** Starts on 127.0.0.1 at the port (0 = any free port), with data from {@link Data#locate()}. */
    public static StubServer start(int port) {
        return start(port, Data.load());
    }

    public static StubServer start(int port, Data data) {
        StubServer s = new StubServer(data);
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port + ": " + e.getMessage(), e);
        }
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StubServer s = start(port);
        System.out.println("stub server listening on " + s.baseUrl() + " (data: " + s.data.dir() + ")");
    }

    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public Data data() { return data; }
    public Users users() { return users; }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The envelope every API answer is wrapped in. */
    public static JsonObject envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", GSON.toJsonTree(data));
        o.addProperty("timestamp", System.currentTimeMillis() / 1000);
        return o;
    }

    private void serve(HttpExchange ex) {
        try (ex) {
            Object result;
            int code = 0;
            String message = "success";
            try {
                Request req = Request.parse(ex, baseUrl());
                result = router.find(req.method(), req.path()).handle(req);
            } catch (ApiException e) {
                result = null;
                code = e.code;
                message = e.getMessage();
            } catch (RuntimeException e) {
                result = null;
                code = 500;
                message = "internal error: " + e;
                e.printStackTrace();
            }
            if (result instanceof Raw raw) {
                send(ex, raw.status(), raw.contentType(), raw.body());
            } else {
                byte[] body = GSON.toJson(envelope(code, message, result)).getBytes(StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=utf-8", body);
            }
        } catch (IOException | RuntimeException e) {
            // client went away; nothing to answer
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
