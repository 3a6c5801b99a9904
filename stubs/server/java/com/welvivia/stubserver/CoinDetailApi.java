package com.welvivia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A coin's detail page: its price series, chains and holders, project and the "view project"
 * task, from data/coindetail.json and the coins of data/coins.json.
 */
public final class CoinDetailApi implements Api {
    private final StubServer server;
    private final Data data;
    private final JsonObject detail;
    /** Currency ids each user (by id) has viewed the project of, in order. */
    private final Map<String, Set<String>> viewed = new ConcurrentHashMap<>();

    public CoinDetailApi(StubServer server) {
        this.server = server;
        this.data = server.data();
        try {
            detail = JsonParser.parseString(Files.readString(data.dir().resolve("coindetail.json"),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read coindetail.json", e);
        }
    }

    @Override
    public void register(Router r) {
        r.get("kline/pricechart", this::priceChart);
        r.get("currency/coindetail", this::coinDetail);
        r.get("chain/chains", this::chains);
        r.get("chain/holders", this::holders);
        r.get("chain/addressoverview", this::addressOverview);
        r.post("task/progress", this::progress);
    }

    private JsonObject project(String currencyId) {
        for (JsonElement e : detail.getAsJsonArray("projects")) {
            if (e.getAsJsonObject().get("currency_id").getAsString().equals(currencyId)) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    private JsonObject requireProject(Request req) throws ApiException {
        String id = req.require("currency_id");
        JsonObject p = project(id);
        if (p == null) throw ApiException.notFound("no project data for currency_id " + id);
        return p;
    }

    /** The chain named by "blockchain", or the coin's first chain when none is named. */
    private JsonObject chain(Request req) throws ApiException {
        JsonArray chains = requireProject(req).getAsJsonArray("chains");
        String name = req.param("blockchain", null);
        for (JsonElement e : chains) {
            if (name == null || name.equals(Data.str(e.getAsJsonObject(), "blockchain"))) return e.getAsJsonObject();
        }
        throw ApiException.notFound("no chain " + name + " for this currency");
    }

    // ---- price chart ----

    private Object priceChart(Request req) throws ApiException {
        String comId = req.require("com_id");
        String marketId = req.require("market_id");
        String period = req.require("period");
        String anchor = req.require("anchor");
        JsonObject coin = null;
        for (JsonObject c : data.coins()) {
            if (comId.equals(Data.str(c, "com_id")) && marketId.equals(Data.str(c, "market_id"))) coin = c;
        }
        if (coin == null) throw ApiException.notFound("no coin " + comId + " on market " + marketId);
        JsonObject seconds = detail.getAsJsonObject("period_seconds");
        if (!seconds.has(period)) throw ApiException.badRequest("unknown period: " + period + " (have " + seconds.keySet() + ")");
        List<String> anchors = anchors(coin);
        if (!anchors.contains(anchor)) throw ApiException.badRequest("unknown anchor: " + anchor + " (have " + anchors + ")");

        JsonObject project = project(Data.str(coin, "currency_id"));
        JsonArray history = project == null ? null : project.getAsJsonArray("history");
        double volatility = project == null ? 0.02 : project.get("volatility").getAsDouble();
        double price = Double.parseDouble(Data.str(coin, "price_usd")) * anchorRate(anchor);
        double volume = Double.parseDouble(Data.str(coin, "volume_24h_usd")) * anchorRate(anchor);
        long span = seconds.get(period).getAsLong();
        long all = seconds.get("all").getAsLong();
        int n = detail.get("points").getAsInt();
        long step = span / (n - 1);
        long end = StartApi.now() / step * step;
        double seed = Data.num(coin, "rank", 1);
        double lastWobble = wobble(end, span, seed, volatility);
        JsonArray points = new JsonArray();
        for (int i = 0; i < n; i++) {
            long t = end - (long) (n - 1 - i) * step;
            double ratio = history == null ? 1 : interpolate(history, 1 - (double) (end - t) / all);
            JsonObject p = new JsonObject();
            p.addProperty("time", t);
            p.addProperty("price", price * ratio * wobble(t, span, seed, volatility) / lastWobble);
            p.addProperty("volume", volume * step / 86400 * (1 + 0.5 * Math.sin(t / (double) step * 2.3 + seed)));
            points.add(p);
        }
        JsonObject o = new JsonObject();
        o.add("anchorList", StubServer.GSON.toJsonTree(anchors));
        o.add("klineDataList", points);
        return o;
    }

    /** The currencies of data/currencies.json, and BTC for every coin but BTC. */
    private List<String> anchors(JsonObject coin) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : data.currencies()) out.add(Data.str(e.getAsJsonObject(), "currency"));
        if (!"BTC".equals(Data.str(coin, "symbol"))) out.add("BTC");
        return out;
    }

    /** How many units of the anchor one US dollar is. */
    private double anchorRate(String anchor) {
        if (anchor.equals("BTC")) {
            for (JsonObject c : data.mainCoins()) {
                if ("BTC".equals(Data.str(c, "symbol"))) return 1 / Double.parseDouble(Data.str(c, "price_usd"));
            }
        }
        for (JsonElement e : data.currencies()) {
            JsonObject c = e.getAsJsonObject();
            if (anchor.equals(Data.str(c, "currency"))) return c.get("rate").getAsDouble();
        }
        return 1;
    }

    /** The history's value at a place from 0 (its first point) to 1 (its last, now). */
    private static double interpolate(JsonArray history, double at) {
        double x = Math.max(0, at) * (history.size() - 1);
        int i = Math.min((int) x, history.size() - 2);
        double a = history.get(i).getAsDouble(), b = history.get(i + 1).getAsDouble();
        return a + (b - a) * (x - i);
    }

    private static double wobble(long t, long span, double seed, double volatility) {
        double phase = t / (double) span * 2 * Math.PI;
        return 1 + volatility * (Math.sin(phase * 3 + seed) + 0.5 * Math.sin(phase * 7 + seed * 2));
    }

    // ---- project ----

    private Object coinDetail(Request req) throws ApiException {
        JsonObject p = requireProject(req);
        JsonObject o = new JsonObject();
        o.addProperty("currency_id", Data.str(p, "currency_id"));
        for (JsonObject c : data.mainCoins()) {
            if (Data.str(p, "currency_id").equals(Data.str(c, "currency_id"))) {
                o.addProperty("symbol", Data.str(c, "symbol"));
                o.addProperty("name", Data.str(c, "name"));
            }
        }
        o.add("introduce", p.get("introduce"));
        o.add("allocation", p.get("allocation"));
        return o;
    }

    // ---- chains and holders ----

    private Object chains(Request req) throws ApiException {
        String id = req.require("currency_id");
        JsonObject p = project(id);
        JsonArray list = new JsonArray();
        if (p != null) {
            for (JsonElement e : p.getAsJsonArray("chains")) {
                JsonObject c = e.getAsJsonObject(), o = new JsonObject();
                for (String k : new String[] {"blockchain", "contract_address", "intro"}) o.add(k, c.get(k));
                list.add(o);
            }
        }
        return StartApi.listOf(list);
    }

    /** The chain's holders, largest first: the listed ones and the tail the data describes. */
    private static List<JsonObject> allHolders(JsonObject chain) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : chain.getAsJsonArray("holders")) all.add(e.getAsJsonObject());
        JsonObject tail = chain.getAsJsonObject("tail");
        double quantity = tail.get("first").getAsDouble();
        for (int i = 0; i < tail.get("count").getAsInt(); i++) {
            JsonObject h = new JsonObject();
            h.addProperty("market_name", "");
            h.addProperty("quantity", Math.round(quantity));
            // from -1% to +1% of the holding, none for every 21st
            h.addProperty("change", Math.round(quantity * ((i * 7919L) % 21 - 10) / 1000.0));
            all.add(h);
            quantity *= tail.get("ratio").getAsDouble();
        }
        all.sort((a, b) -> Double.compare(b.get("quantity").getAsDouble(), a.get("quantity").getAsDouble()));
        return all;
    }

    private Object holders(Request req) throws ApiException {
        JsonObject chain = chain(req);
        int page = req.intParam("page", 1, 1, 100_000);
        int size = req.intParam("size", 20, 1, 100);
        List<JsonObject> all = allHolders(chain);
        double supply = chain.get("supply").getAsDouble();
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject h = all.get(i), o = new JsonObject();
            o.addProperty("rank", String.valueOf(i + 1));
            o.addProperty("rangeability", plain(h.get("change").getAsDouble()));
            o.addProperty("quantity", plain(h.get("quantity").getAsDouble()));
            o.addProperty("percentage", String.format(Locale.US, "%.4f", h.get("quantity").getAsDouble() / supply * 100));
            o.addProperty("market_name", Data.str(h, "market_name"));
            list.add(o);
        }
        JsonObject o = StartApi.listOf(list);
        o.addProperty("page", page);
        o.addProperty("size", size);
        o.addProperty("total", all.size());
        return o;
    }

    private static String plain(double v) {
        return new java.math.BigDecimal(v).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private Object addressOverview(Request req) throws ApiException {
        JsonArray trend = chain(req).getAsJsonArray("trend");
        JsonObject start = trend.get(0).getAsJsonObject(), end = trend.get(trend.size() - 1).getAsJsonObject();
        JsonObject value = new JsonObject(), proportion = new JsonObject();
        value.addProperty("date", Data.str(end, "date"));
        proportion.addProperty("date", Data.str(end, "date"));
        for (String k : new String[] {"quantity", "percentage", "address_num"}) {
            double a = start.get(k).getAsDouble(), b = end.get(k).getAsDouble();
            String key = k.equals("percentage") ? "proportion" : k;
            value.addProperty(key + "_val", plain(b - a));
            if (!k.equals("percentage")) proportion.addProperty(key + "_pro", plain((b - a) / a * 100));
        }
        JsonObject info = new JsonObject();
        info.add("start_date", dateEntry(start));
        info.add("end_date", dateEntry(end));
        info.add("change_value", value);
        info.add("change_proportion", proportion);
        JsonObject o = new JsonObject();
        o.add("info", info);
        o.add("trend", trend);
        return o;
    }

    private static JsonObject dateEntry(JsonObject point) {
        JsonObject o = new JsonObject();
        o.addProperty("date", Data.str(point, "date"));
        for (String k : new String[] {"quantity", "percentage", "address_num"}) {
            o.addProperty(k, plain(point.get(k).getAsDouble()));
        }
        return o;
    }

    // ---- task progress ----

    private Object progress(Request req) throws ApiException {
        User user = server.users().require(req);
        String action = req.require("action");
        if (!"view_project".equals(action)) throw ApiException.badRequest("unknown task action: " + action);
        String time = req.require("time");
        JsonObject payload = req.jsonBody() == null ? null : req.jsonBody().getAsJsonObject("payload");
        if (payload == null || !payload.has("currencyId") || !payload.has("sign")) {
            throw ApiException.badRequest("payload needs currencyId and sign");
        }
        String currencyId = payload.get("currencyId").getAsString();
        if (!md5("view_project_" + currencyId + "_" + time).equals(payload.get("sign").getAsString())) {
            throw new ApiException(403, "bad sign");
        }
        if (project(currencyId) == null) throw ApiException.notFound("no project data for currency_id " + currencyId);
        Set<String> ids = viewed.computeIfAbsent(user.userId, k -> new LinkedHashSet<>());
        synchronized (ids) {
            ids.add(currencyId);
            return new ArrayList<>(ids);
        }
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
