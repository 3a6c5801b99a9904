package com.welvivia.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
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
    private final RemainingApi remaining;
    private HttpServer http;
    private ExecutorService executor;
    /** The port clients use: WebSocket upgrades at a socket path are served here, the rest is
     *  passed on to the HTTP server behind it. */
    private ServerSocket front;
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();

    private StubServer(Data data) {
        this.data = data;
        this.users = new Users(data);
        this.remaining = new RemainingApi(this);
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
                remaining,
                new TradeApi(this));
    }

    /** Starts on 127.0.0.1 at the port (0 = any free port), with data from {@link Data#locate()}. */
    public static StubServer start(int port) {
        return start(port, Data.load());
    }

    public static StubServer start(int port, Data data) {
        StubServer s = new StubServer(data);
        try {
            s.front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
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
        s.executor.execute(s::acceptLoop);
        return s;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StubServer s = start(port);
        System.out.println("stub server listening on " + s.baseUrl() + " (data: " + s.data.dir() + ")");
    }

    public int port() { return front.getLocalPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public Data data() { return data; }
    public Users users() { return users; }
    /** Where the captcha challenges are given out and checked. */
    public RemainingApi remaining() { return remaining; }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
            // already closed
        }
        for (Socket socket : open) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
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

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                open.add(client);
                executor.execute(() -> connect(client));
            } catch (IOException | java.util.concurrent.RejectedExecutionException e) {
                return;
            }
        }
    }

    /** A WebSocket upgrade at a registered path is served here; anything else goes to the HTTP server. */
    private void connect(Socket client) {
        try (client) {
            InputStream in = new BufferedInputStream(client.getInputStream());
            StringBuilder head = new StringBuilder();
            while (head.length() < 65536 && !(head.length() >= 4 && head.substring(head.length() - 4).equals("\r\n\r\n"))) {
                int b = in.read();
                if (b < 0) return;
                head.append((char) b);
            }
            String[] line = head.toString().split(" ", 3);
            String path = line.length > 1 ? line[1].replaceFirst("\\?.*$", "") : "";
            boolean upgrade = head.toString().toLowerCase().contains("upgrade: websocket");
            WebSocket.Handler socketHandler = upgrade ? router.socket(path) : null;
            if (upgrade && socketHandler == null) {
                client.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            if (socketHandler != null) {
                WebSocket socket = new WebSocket(client, in, Router.normalize(path));
                socket.handshake(head.toString());
                socketHandler.serve(socket);
                return;
            }
            try (Socket inner = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
                open.add(inner);
                OutputStream toServer = inner.getOutputStream();
                toServer.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
                executor.execute(() -> {
                    try {
                        in.transferTo(toServer);
                        inner.shutdownOutput();
                    } catch (IOException ignored) {
                        // either side went away
                    }
                });
                inner.getInputStream().transferTo(client.getOutputStream());
            } finally {
                open.removeIf(Socket::isClosed);
            }
        } catch (IOException | RuntimeException e) {
            // the client went away
        } finally {
            open.remove(client);
        }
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
