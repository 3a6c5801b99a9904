package com.welvivia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** The app's start path: login, config, currencies, ads, groups, coin lists, translations, files. */
public final class StartApi implements Api {
    private final StubServer server;
    private final Data data;

    public StartApi(StubServer server) {
        this.server = server;
        this.data = server.data();
    }

    @Override
    public void register(Router r) {
        r.post("user/autologin", this::autologin);
        r.get("config/appconfig", this::appConfig);
        r.get("currency/legalcurrency", req -> listOf(data.currencies()));
        r.get("ad/splash", this::splash);
        r.get("ad/adshow", this::adShow);
        r.get("kline/period", req -> data.klinePeriods());
        r.get("asset/config", req -> data.assetConfig());
        r.get("quote/maingroup", this::mainGroup);
        r.get("currency/currencylist", this::currencyList);
        r.post("i18n/getall", this::i18nAll);
        r.prefix("GET", "static/", this::staticFile);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static JsonObject listOf(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private Object autologin(Request req) throws ApiException {
        String udid = req.require("udid");
        if (udid.length() > 128) throw ApiException.badRequest("udid too long");
        User user = server.users().findOrCreate(udid);
        JsonObject o = user.toJson();
        o.addProperty("token", server.users().issueToken(user));
        return o;
    }

    private Object appConfig(Request req) {
        JsonObject o = data.config();
        o.addProperty("server_time", now());
        o.addProperty("service_address", req.staticUrl("help.html"));
        return o;
    }

    /** Absolute seconds from "<name>_at" (absolute) or "<name>_offset" (seconds after data load). */
    private long time(JsonObject o, String name) {
        if (o.has(name + "_at")) return o.get(name + "_at").getAsLong();
        return data.loadedAt() + Data.num(o, name + "_offset", 0);
    }

    private Object splash(Request req) {
        long now = now();
        List<JsonObject> live = new ArrayList<>();
        for (JsonObject ad : data.splashAds()) {
            if (time(ad, "started") <= now && now < time(ad, "ended")) live.add(ad);
        }
        live.sort(Comparator.comparingLong((JsonObject ad) -> Data.num(ad, "weight", 0)).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject ad : live) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Data.str(ad, "id"));
            o.addProperty("updated_at", Data.str(ad, "updated_at"));
            o.addProperty("started_at", time(ad, "started"));
            o.addProperty("ended_at", time(ad, "ended"));
            o.addProperty("times", Data.num(ad, "times", 1));
            o.addProperty("image_url", req.staticUrl(Data.str(ad, "image")));
            o.addProperty("link", Data.str(ad, "link"));
            o.addProperty("last_seconds", Data.num(ad, "last_seconds", 3));
            out.add(o);
        }
        return out;
    }

    private Object adShow(Request req) throws ApiException {
        int type = req.requireInt("ad_type", 0, Integer.MAX_VALUE);
        List<JsonObject> places = new ArrayList<>();
        for (JsonObject p : data.adPlaces()) if (Data.num(p, "ad_type", -1) == type) places.add(p);
        places.sort(Comparator.comparingLong(p -> Data.num(p, "sort", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject p : places) {
            if (p.has("enabled") && !p.get("enabled").getAsBoolean()) {
                out.add(JsonNull.INSTANCE);
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", Data.num(p, "id", 0));
            o.addProperty("ad_type", type);
            JsonArray list = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("list")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject i = new JsonObject();
                i.addProperty("id", Data.str(item, "id"));
                i.addProperty("title", Data.str(item, "title"));
                i.addProperty("img_url", req.staticUrl(Data.str(item, "img")));
                i.addProperty("link", Data.str(item, "link"));
                list.add(i);
            }
            o.add("list", list);
            out.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("adv_places", out);
        return o;
    }

    private Object mainGroup(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject g : data.groups()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Data.str(g, "id"));
            o.addProperty("name", Data.str(g, "name"));
            o.addProperty("type", Data.str(g, "type"));
            o.addProperty("sort", Data.num(g, "sort", 0));
            list.add(o);
        }
        return listOf(list);
    }

    private Object currencyList(Request req) throws ApiException {
        String groupId = req.require("group_id");
        int page = req.intParam("page", 1, 1, 100_000);
        int size = req.intParam("size", 20, 1, 200);
        JsonObject group = data.group(groupId);
        if (group == null) throw ApiException.notFound("unknown group_id: " + groupId);
        User user = server.users().current(req);
        List<JsonObject> all = data.coinsInGroup(group, user == null ? null : user.favoritesCopy());
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject c = all.get(i);
            c.addProperty("logo", req.staticUrl(Data.str(c, "logo")));
            list.add(c);
        }
        JsonObject o = listOf(list);
        o.addProperty("page", page);
        o.addProperty("size", size);
        o.addProperty("total", all.size());
        return o;
    }

    private Object i18nAll(Request req) throws ApiException {
        String language = req.require("language");
        String type = req.param("type", "all");
        if (!"all".equals(type)) throw ApiException.badRequest("unsupported type: " + type + " (only 'all')");
        for (String n : new String[] {"app_id", "app_type"}) {
            if (req.param(n) != null) req.intParam(n, 0, 0, Integer.MAX_VALUE);
        }
        JsonObject file = data.i18n(language);
        if (file == null) {
            throw ApiException.notFound("unknown language: " + language + " (have " + data.languages() + ")");
        }
        String current = Data.str(file, "version");
        JsonObject o = new JsonObject();
        boolean upToDate = current != null && current.equals(req.param("version"));
        o.add("all", upToDate ? new JsonObject() : file.getAsJsonObject("strings"));
        o.addProperty("version_i18n", current);
        return o;
    }

    private Object staticFile(Request req) {
        String name = req.path().substring("static/".length());
        Path f = data.staticFile(name);
        if (f == null) {
            byte[] body = StubServer.GSON.toJson(StubServer.envelope(404, "no such file: " + name, null))
                    .getBytes(StandardCharsets.UTF_8);
            return new Raw(404, "application/json; charset=utf-8", body);
        }
        try {
            return new Raw(200, contentType(name), Files.readAllBytes(f));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + f, e);
        }
    }

    static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".svg")) return "image/svg+xml";
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        return "application/octet-stream";
    }
}
