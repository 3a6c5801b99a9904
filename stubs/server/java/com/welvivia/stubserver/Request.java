package com.welvivia.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A parsed request: method, path (no leading "/") and one String->String map of params merged from
 * the query string, a form body and a JSON object body (later sources win). JSON objects/arrays
 * stay as JSON text; JSON null is treated as absent.
 */
public final class Request {
    private final String method;
    private final String path;
    private final Map<String, String> params;
    private final Map<String, List<String>> headers;
    private final String baseUrl;
    private final JsonObject jsonBody;

    public Request(String method, String path, Map<String, String> params,
                   Map<String, List<String>> headers, String baseUrl, JsonObject jsonBody) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.headers = headers;
        this.baseUrl = baseUrl;
        this.jsonBody = jsonBody;
    }

    static Request parse(HttpExchange ex, String fallbackBaseUrl) throws ApiException, IOException {
        String method = ex.getRequestMethod().toUpperCase();
        java.net.URI uri = ex.getRequestURI();
        String rawPath = uri.getRawPath() == null ? "" : uri.getRawPath();
        if (uri.getScheme() == null && uri.getRawAuthority() != null) {
            rawPath = "/" + uri.getRawAuthority() + rawPath; // "//a/b" was read as authority "a"
        }
        String path = Router.normalize(decode(rawPath));
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);

        byte[] bytes;
        try (InputStream in = ex.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        String body = new String(bytes, StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        JsonObject json = null;
        String trimmed = body.trim();
        if (!trimmed.isEmpty()) {
            if (type.contains("json") || (!type.contains("form") && trimmed.startsWith("{"))) {
                JsonElement el;
                try {
                    el = JsonParser.parseString(trimmed);
                } catch (RuntimeException e) {
                    throw ApiException.badRequest("request body is not valid JSON");
                }
                if (!el.isJsonObject()) throw ApiException.badRequest("JSON body must be an object");
                json = el.getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    JsonElement v = e.getValue();
                    if (v == null || v.isJsonNull()) continue;
                    params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else if (type.contains("x-www-form-urlencoded") || type.isEmpty()) {
                parseForm(trimmed, params);
            }
            // other body types (multipart, binary) are ignored
        }

        String host = ex.getRequestHeaders().getFirst("Host");
        String baseUrl = host == null || host.isBlank() ? fallbackBaseUrl : "http://" + host + "/";
        return new Request(method, path, params, ex.getRequestHeaders(), baseUrl, json);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!k.isEmpty()) into.put(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s; // malformed %-escape: keep as is
        }
    }

    public String method() { return method; }
    public String path() { return path; }
    public Map<String, String> params() { return Collections.unmodifiableMap(params); }
    /** The JSON object body if there was one, else null. */
    public JsonObject jsonBody() { return jsonBody; }
    /** The URL the client used to reach this server, ending with "/" (from the Host header). */
    public String baseUrl() { return baseUrl; }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** The param, or null if absent. */
    public String param(String name) { return params.get(name); }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** The param, or a 400 error if absent or blank. */
    public String require(String name) throws ApiException {
        String v = params.get(name);
        if (v == null || v.isBlank()) throw ApiException.badRequest("missing required parameter: " + name);
        return v.trim();
    }

    /** An integer param in [min, max]; def if absent; 400 if not a number or out of range. */
    public int intParam(String name, int def, int min, int max) throws ApiException {
        String v = params.get(name);
        if (v == null || v.isBlank()) return def;
        int n;
        try {
            n = Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw ApiException.badRequest("parameter " + name + " must be an integer, got '" + v + "'");
        }
        if (n < min || n > max) {
            throw ApiException.badRequest("parameter " + name + " must be between " + min + " and " + max);
        }
        return n;
    }

    /** A required integer param. */
    public int requireInt(String name, int min, int max) throws ApiException {
        require(name);
        return intParam(name, 0, min, max);
    }

    /** The session token from the "token" param or the "token" header, or null. */
    public String token() {
        String t = params.get("token");
        if (t == null || t.isBlank()) t = header("token");
        return t == null || t.isBlank() ? null : t.trim();
    }

    /** Makes a link to a file in data/static absolute (links already starting with http stay). */
    public String staticUrl(String fileOrUrl) {
        if (fileOrUrl == null || fileOrUrl.isEmpty()) return "";
        if (fileOrUrl.startsWith("http://") || fileOrUrl.startsWith("https://")) return fileOrUrl;
        return baseUrl + "static/" + fileOrUrl;
    }
}
