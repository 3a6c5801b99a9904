package com.welvivia.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Maps method + path (without leading "/", e.g. "config/appconfig") to handlers. */
public final class Router {
    private final Map<String, Map<String, Handler>> exact = new LinkedHashMap<>();
    private final List<String[]> prefixKeys = new ArrayList<>();
    private final List<Handler> prefixHandlers = new ArrayList<>();
    private final Map<String, WebSocket.Handler> sockets = new LinkedHashMap<>();

    public Router get(String path, Handler h) { return add("GET", path, h); }
    public Router post(String path, Handler h) { return add("POST", path, h); }

    /** Registers the same handler for GET and POST. */
    public Router any(String path, Handler h) { add("GET", path, h); return add("POST", path, h); }

    public Router add(String method, String path, Handler h) {
        Map<String, Handler> byMethod = exact.computeIfAbsent(normalize(path), k -> new LinkedHashMap<>());
        if (byMethod.put(method.toUpperCase(), h) != null) {
            throw new IllegalStateException("route registered twice: " + method + " " + path);
        }
        return this;
    }

    /** Routes every path starting with {@code prefix} (e.g. "static/") for the given method. */
    public Router prefix(String method, String prefix, Handler h) {
        prefixKeys.add(new String[] {method.toUpperCase(), prefix.replaceAll("^/+", "")});
        prefixHandlers.add(h);
        return this;
    }

    /** Serves WebSocket connections opened at this path (e.g. "socket"). */
    public Router socket(String path, WebSocket.Handler h) {
        sockets.put(normalize(path), h);
        return this;
    }

    /** The WebSocket handler of the path, or null. */
    public WebSocket.Handler socket(String path) {
        return sockets.get(normalize(path));
    }

    /** Finds the handler, or throws 404 (unknown path) / 405 (known path, other method). */
    public Handler find(String method, String path) throws ApiException {
        if (method.equals("HEAD")) method = "GET"; // the body is dropped when sending
        Map<String, Handler> byMethod = exact.get(path);
        if (byMethod != null) {
            Handler h = byMethod.get(method);
            if (h == null) {
                throw new ApiException(405, "method " + method + " not allowed for /" + path
                        + " (use " + String.join(" or ", byMethod.keySet()) + ")");
            }
            return h;
        }
        for (int i = 0; i < prefixKeys.size(); i++) {
            String[] k = prefixKeys.get(i);
            if (k[0].equals(method) && path.startsWith(k[1])) return prefixHandlers.get(i);
        }
        throw ApiException.notFound("no such endpoint: " + method + " /" + path);
    }

    /** "/a//b/" -> "a/b" */
    public static String normalize(String path) {
        String p = path == null ? "" : path.replaceAll("/{2,}", "/");
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }
}
