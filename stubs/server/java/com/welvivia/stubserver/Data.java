package com.welvivia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

/**
 * The data files of stubs/server/data, loaded once at start. Getters hand out copies, so handlers
 * may change what they get.
 */
public final class Data {
    private final Path dir;
    private final long loadedAt = System.currentTimeMillis() / 1000;
    private final JsonObject config;
    private final JsonArray currencies;
    private final List<JsonObject> splashAds;
    private final List<JsonObject> adPlaces;
    private final JsonArray klinePeriods;
    private final JsonObject assetConfig;
    private final List<JsonObject> groups;
    private final List<JsonObject> coins;
    private final Map<String, JsonObject> coinsById = new LinkedHashMap<>();
    private final Map<String, JsonObject> coinsByKey = new LinkedHashMap<>();
    private final List<JsonObject> users;
    private final Map<String, JsonObject> i18n = new LinkedHashMap<>();

    private Data(Path dir) throws IOException {
        this.dir = dir;
        config = read("config.json").getAsJsonObject();
        currencies = read("currencies.json").getAsJsonArray();
        JsonObject ads = read("ads.json").getAsJsonObject();
        splashAds = objects(ads.getAsJsonArray("splash"));
        adPlaces = objects(ads.getAsJsonArray("places"));
        klinePeriods = read("kline_periods.json").getAsJsonArray();
        assetConfig = read("asset_config.json").getAsJsonObject();
        groups = objects(read("groups.json").getAsJsonArray());
        groups.sort(Comparator.comparingInt(g -> g.get("sort").getAsInt()));
        coins = objects(read("coins.json").getAsJsonArray());
        for (JsonObject c : coins) {
            if (!c.has("key")) {
                c.addProperty("key", str(c, "symbol") + "_" + str(c, "anchor") + "_" + str(c, "market_id"));
            }
            if (coinsById.put(str(c, "id"), c) != null) {
                throw new IllegalStateException("coins.json: duplicate id " + str(c, "id"));
            }
            coinsByKey.put(str(c, "key"), c);
        }
        users = objects(read("users.json").getAsJsonArray());
        try (Stream<Path> files = Files.list(dir.resolve("i18n"))) {
            for (Path f : (Iterable<Path>) files.sorted()::iterator) {
                String name = f.getFileName().toString();
                if (!name.endsWith(".json")) continue;
                JsonObject o = JsonParser.parseString(Files.readString(f, StandardCharsets.UTF_8)).getAsJsonObject();
                i18n.put(name.substring(0, name.length() - 5).toLowerCase(Locale.ROOT), o);
            }
        }
    }

    /** Loads from {@link #locate()}. */
    public static Data load() {
        return load(locate());
    }

    public static Data load(Path dir) {
        try {
            return new Data(dir);
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("cannot load stub server data from " + dir + ": " + e, e);
        }
    }

    /**
     * The data folder: system property stubserver.data, else stubs/server/data below the working
     * directory, else the first such folder found walking up from it.
     */
    public static Path locate() {
        String prop = System.getProperty("stubserver.data");
        if (prop != null && !prop.isBlank()) return Paths.get(prop).toAbsolutePath();
        Path cwd = Paths.get("").toAbsolutePath();
        for (Path p = cwd; p != null; p = p.getParent()) {
            Path candidate = p.resolve("stubs/server/data");
            if (Files.isDirectory(candidate)) return candidate;
        }
        throw new IllegalStateException("stub server data folder not found: set -Dstubserver.data "
                + "or run from the project folder (looked up from " + cwd + ")");
    }

    private JsonElement read(String name) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve(name), StandardCharsets.UTF_8));
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    private static List<JsonObject> copies(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>(list.size());
        for (JsonObject o : list) out.add(o.deepCopy());
        return out;
    }

    /** A member as String, or null when absent or JSON null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A member as long, or def when absent. */
    public static long num(JsonObject o, String key, long def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsLong();
    }

    public Path dir() { return dir; }

    /** Seconds when the data was loaded; times given as offsets in the files count from here. */
    public long loadedAt() { return loadedAt; }

    public JsonObject config() { return config.deepCopy(); }
    public JsonArray currencies() { return currencies.deepCopy(); }
    public List<JsonObject> splashAds() { return copies(splashAds); }
    public List<JsonObject> adPlaces() { return copies(adPlaces); }
    public JsonArray klinePeriods() { return klinePeriods.deepCopy(); }
    public JsonObject assetConfig() { return assetConfig.deepCopy(); }

    // ---- coins and groups ----

    /** All coin entries (one per coin and market), in file order. */
    public List<JsonObject> coins() { return copies(coins); }

    /** A coin entry by its "id", or null. */
    public JsonObject coin(String id) {
        JsonObject c = coinsById.get(id);
        return c == null ? null : c.deepCopy();
    }

    /** A coin entry by its "key" (SYMBOL_ANCHOR_marketid), or null. */
    public JsonObject coinByKey(String key) {
        JsonObject c = coinsByKey.get(key);
        return c == null ? null : c.deepCopy();
    }

    /** The main entry of each currency (its first entry in coins.json), ordered by rank. */
    public List<JsonObject> mainCoins() {
        Map<String, JsonObject> first = new LinkedHashMap<>();
        for (JsonObject c : coins) first.putIfAbsent(str(c, "currency_id"), c);
        List<JsonObject> out = copies(new ArrayList<>(first.values()));
        out.sort(Comparator.comparingLong(c -> num(c, "rank", Long.MAX_VALUE)));
        return out;
    }

    /** Groups (with their internal fields) ordered by "sort". */
    public List<JsonObject> groups() { return copies(groups); }

    public JsonObject group(String id) {
        for (JsonObject g : groups) if (g.get("id").getAsString().equals(id)) return g.deepCopy();
        return null;
    }

    /** Coin ids in the favourite group for a user who has not changed it. */
    public List<String> defaultFavorites() {
        List<String> out = new ArrayList<>();
        for (JsonObject g : groups) {
            if ("favorite".equals(str(g, "type")) && g.has("default_coin_ids")) {
                for (JsonElement e : g.getAsJsonArray("default_coin_ids")) out.add(e.getAsString());
            }
        }
        return out;
    }

    /**
     * The coins of a group: "market_cap" = every currency's main entry by rank; a group with
     * "market_id" = that market's entries by rank; with "currency_ids" = those currencies' main
     * entries by rank; "favorite" = the given coin ids in their order (null = the defaults).
     */
    public List<JsonObject> coinsInGroup(JsonObject group, List<String> favoriteIds) {
        String type = str(group, "type");
        List<JsonObject> out = new ArrayList<>();
        if ("favorite".equals(type)) {
            for (String id : favoriteIds == null ? defaultFavorites() : favoriteIds) {
                JsonObject c = coin(id);
                if (c != null) out.add(c);
            }
            return out;
        }
        if ("market_cap".equals(type)) return mainCoins();
        String market = str(group, "market_id");
        if (market != null) {
            for (JsonObject c : coins) if (market.equals(str(c, "market_id"))) out.add(c.deepCopy());
        } else if (group.has("currency_ids")) {
            List<String> wanted = new ArrayList<>();
            for (JsonElement e : group.getAsJsonArray("currency_ids")) wanted.add(e.getAsString());
            for (JsonObject c : mainCoins()) if (wanted.contains(str(c, "currency_id"))) out.add(c);
        }
        out.sort(Comparator.comparingLong(c -> num(c, "rank", Long.MAX_VALUE)));
        return out;
    }

    // ---- users, translations, files ----

    /** The entry of data/users.json for this udid, or null. */
    public JsonObject seedUser(String udid) {
        for (JsonObject u : users) if (udid.equals(str(u, "udid"))) return u.deepCopy();
        return null;
    }

    /** {"version": "..", "strings": {..}} for a language such as "en" or "zh_tw", or null. */
    public JsonObject i18n(String language) {
        if (language == null) return null;
        JsonObject o = i18n.get(language.trim().toLowerCase(Locale.ROOT).replace('-', '_'));
        return o == null ? null : o.deepCopy();
    }

    public List<String> languages() { return new ArrayList<>(i18n.keySet()); }

    /** A file in data/static, or null if there is none or the name is unsafe. */
    public Path staticFile(String name) {
        if (name == null || !name.matches("[A-Za-z0-9][A-Za-z0-9._-]*")) return null;
        Path f = dir.resolve("static").resolve(name);
        return Files.isRegularFile(f) ? f : null;
    }
}
