/*
 * Serves the contract, liquidation and ETF routes from two JSON files and from fixed-seed draws
 * made in the constructor. Every handler only reads those arrays, except lastPrice, which counts
 * requests per contract id. Unlike a live market feed, nothing here moves with time: hourNow and
 * firstDay are set once, when the object is built, so the liquidation windows and ETF dates stay
 * where they were at start however long the server runs.
 */
package com.welvivia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Futures market data and liquidations (quotemarket_contract.json), and spot ETF flows
 * (quotemarket_etf.json). A contract is a coin on an
 * exchange; its price moves one step on each last-price request for it, by a sine rule. Liquidations
 * are hourly records for each contract over the last 30 days, drawn once at start from a fixed seed.
 * An ETF's net flows are daily records up to yesterday, drawn the same way around its usual flow.
 */
public final class QuoteMarketApi implements Api {
    static final int HOURS = 720, PAGE = 20;
    private final List<JsonObject> coins = new ArrayList<>();
    private final List<String> exchanges = new ArrayList<>();
    private final List<Double> shares = new ArrayList<>();
    private final List<String> stablecoins = new ArrayList<>();
    /** [coin][exchange][hour back][0 long, 1 short], in USD. */
    private final double[][][][] liquidations;
    private final Map<Integer, Integer> steps = new HashMap<>();
    private final long hourNow = StartApi.now() / 3600 * 3600;
    private final JsonObject etfPrices;
    private final List<JsonObject> etfs = new ArrayList<>();
    /** [etf][day], oldest first; the last day is yesterday. */
    private final double[][] etfFlows;
    private final java.time.LocalDate firstDay;

    public QuoteMarketApi(StubServer server) {
        JsonObject c = read(server.data(), "quotemarket_contract.json");
        for (JsonElement e : c.getAsJsonArray("coins")) coins.add(e.getAsJsonObject());
        for (JsonElement e : c.getAsJsonArray("exchanges")) {
            exchanges.add(Data.str(e.getAsJsonObject(), "name"));
            shares.add(e.getAsJsonObject().get("share").getAsDouble());
        }
        for (JsonElement e : c.getAsJsonArray("stablecoins")) stablecoins.add(e.getAsString());
        JsonObject etf = read(server.data(), "quotemarket_etf.json");
        etfPrices = etf.getAsJsonObject("prices");
        for (JsonElement e : etf.getAsJsonArray("etfs")) etfs.add(e.getAsJsonObject());
        int days = etf.get("days").getAsInt();
        firstDay = java.time.LocalDate.now(java.time.ZoneOffset.UTC).minusDays(days);
        Random draw = new Random(7);
        etfFlows = new double[etfs.size()][days];
        for (int i = 0; i < etfs.size(); i++) {
            for (int d = 0; d < days; d++) {
                etfFlows[i][d] = num(etfs.get(i), "flow") * (draw.nextDouble() * 2 - 1 + num(etfs.get(i), "bias"));
            }
        }
        Random random = new Random(42);
        liquidations = new double[coins.size()][exchanges.size()][HOURS][2];
        for (int ci = 0; ci < coins.size(); ci++) {
            double perHour = num(coins.get(ci), "liq_per_hour");
            for (int ei = 0; ei < exchanges.size(); ei++) {
                for (int h = 0; h < HOURS; h++) {
                    for (int side = 0; side < 2; side++) {
                        liquidations[ci][ei][h][side] = perHour * shares.get(ei) * (0.2 + 1.6 * random.nextDouble());
                    }
                }
            }
        }
    }

    static JsonObject read(Data data, String name) {
        try {
            return JsonParser.parseString(Files.readString(data.dir().resolve(name), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static double num(JsonObject o, String key) {
        return o.get(key).getAsDouble();
    }

    @Override
    public void register(Router r) {
        r.get("contract/coins", this::coinList);
        r.get("contract/symboldetail", this::symbolDetail);
        r.get("contract/lastprice", this::lastPrice);
        r.get("contract/globalsummary", req -> List.of(globalSummary()));
        r.get("liquidation/global", req -> List.of(global()));
        r.get("liquidation/heatmapsymbol", this::heatmapSymbol);
        r.get("liquidation/heatmapexchange", this::heatmapExchange);
        r.get("liquidation/statistic", this::statistic);
        r.get("liquidation/aggregation", this::aggregation);
        r.get("liquidation/exchanges", this::exchangesOf);
        r.get("etf/total", this::etfTotal);
        r.get("etf/namelist", req -> tickers(etfsOf(req.param("symbol"), "")));
        r.get("etf/inflowlist", this::etfInflowList);
        r.get("etf/kllist", this::etfKlList);
        r.get("etf/hmlist", this::etfHmList);
        r.get("etf/list", this::etfList);
    }

    // ---- contracts ----

    private int contracts() {
        return coins.size() * exchanges.size();
    }

    /** The contract's price at its current step: the exchange's price swung by a sine of the step. */
    private double price(int id) {
        JsonObject coin = coins.get((id - 1) / exchanges.size());
        double base = num(coin, "price") * (1 + 0.0004 * ((id - 1) % exchanges.size() - 1.5));
        return base * (1 + 0.004 * Math.sin(steps.getOrDefault(id, 0) * 1.3 + id));
    }

    private double change24h(int id) {
        JsonObject coin = coins.get((id - 1) / exchanges.size());
        return num(coin, "change_24h") + 100 * (price(id) / num(coin, "price") - 1);
    }

    private JsonObject contract(int id) {
        int ci = (id - 1) / exchanges.size(), ei = (id - 1) % exchanges.size();
        JsonObject coin = coins.get(ci);
        JsonObject o = new JsonObject();
        o.addProperty("contract_id", id);
        o.addProperty("symbol", Data.str(coin, "symbol"));
        o.addProperty("exchange", exchanges.get(ei));
        o.addProperty("price", price(id));
        o.addProperty("price_change_24h", change24h(id));
        o.addProperty("open_interest", num(coin, "open_interest") * shares.get(ei));
        o.addProperty("volume_24h", num(coin, "volume_24h") * shares.get(ei));
        return o;
    }

    private int coinIndex(String symbol) throws ApiException {
        for (int i = 0; i < coins.size(); i++) if (Data.str(coins.get(i), "symbol").equalsIgnoreCase(symbol)) return i;
        throw ApiException.notFound("no contracts for coin " + symbol);
    }

    /** A coin filter: null for all ("", "ALL" or none), else the coin's index. */
    private Integer coinFilter(String symbol) throws ApiException {
        return symbol == null || symbol.isBlank() || symbol.equalsIgnoreCase("ALL") ? null : coinIndex(symbol.trim());
    }

    private Object coinList(Request req) {
        boolean noStable = "except_stablecoin".equals(req.param("type"));
        List<String> out = new ArrayList<>();
        for (JsonObject c : coins) {
            String s = Data.str(c, "symbol");
            if (!(noStable && stablecoins.contains(s))) out.add(s);
        }
        return out;
    }

    /** A page of 20 contracts by open interest, of all coins or of one. */
    private Object symbolDetail(Request req) throws ApiException {
        Integer coin = coinFilter(req.param("coin"));
        int page = req.intParam("page", 1, 1, 10000);
        List<JsonObject> all = new ArrayList<>();
        for (int id = 1; id <= contracts(); id++) {
            if (coin == null || (id - 1) / exchanges.size() == coin) all.add(contract(id));
        }
        all.sort(Comparator.comparingDouble((JsonObject o) -> -num(o, "open_interest")));
        JsonObject o = new JsonObject();
        o.add("list", StubServer.GSON.toJsonTree(all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE))));
        return List.of(o);
    }

    /** The prices of the given contracts, each one step on. */
    private synchronized Object lastPrice(Request req) throws ApiException {
        JsonArray list = new JsonArray();
        for (String s : req.require("ids").split(",")) {
            int id;
            try {
                id = Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                throw ApiException.badRequest("ids must be contract ids, got '" + s + "'");
            }
            if (id < 1 || id > contracts()) throw ApiException.notFound("no contract " + id);
            steps.merge(id, 1, Integer::sum);
            JsonObject o = new JsonObject();
            o.addProperty("contract_id", id);
            o.addProperty("price", price(id));
            o.addProperty("price_change_24h", change24h(id));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("contracts", list);
        return List.of(o);
    }

    private JsonObject globalSummary() {
        double oi = 0, weighted = 0;
        for (JsonObject c : coins) {
            oi += num(c, "open_interest");
            weighted += num(c, "open_interest") * num(c, "change_24h");
        }
        JsonObject item = new JsonObject();
        item.addProperty("open_interest", oi);
        item.addProperty("change_24h", weighted / oi);
        JsonObject summary = new JsonObject();
        summary.add("openinterest", one("data", item));
        summary.add("liquidation", global());
        JsonObject rates = new JsonObject();
        for (String s : List.of("BTC", "ETH", "SOL")) {
            rates.addProperty(s.toLowerCase() + "_usdt", String.valueOf(num(coins.get(indexOf(s)), "funding_rate")));
        }
        summary.add("funding_rate", rates);
        JsonObject btc = coins.get(indexOf("BTC"));
        JsonObject ls = new JsonObject();
        ls.addProperty("long", num(btc, "open_interest") * num(btc, "long_ratio"));
        ls.addProperty("short", num(btc, "open_interest") * (1 - num(btc, "long_ratio")));
        summary.add("long_short_4h", ls);
        return summary;
    }

    private int indexOf(String symbol) {
        try {
            return coinIndex(symbol);
        } catch (ApiException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject one(String key, JsonObject item) {
        JsonArray a = new JsonArray();
        a.add(item);
        JsonObject o = new JsonObject();
        o.add(key, a);
        return o;
    }

    // ---- liquidations ----

    static int periodHours(String period) throws ApiException {
        switch (period == null ? "" : period) {
            case "1h": return 1;
            case "4h": return 4;
            case "12h": return 12;
            case "24h": case "1d": return 24;
            default: throw ApiException.badRequest("period must be 1h, 4h, 12h, 24h or 1d");
        }
    }

    /** Long and short summed over hours [from, to) back, of a coin (null: all) and an exchange (null: all). */
    private double[] sum(Integer coin, Integer exchange, int from, int to) {
        double[] s = new double[2];
        for (int ci = 0; ci < coins.size(); ci++) {
            if (coin != null && coin != ci) continue;
            for (int ei = 0; ei < exchanges.size(); ei++) {
                if (exchange != null && exchange != ei) continue;
                for (int h = from; h < to; h++) {
                    s[0] += liquidations[ci][ei][h][0];
                    s[1] += liquidations[ci][ei][h][1];
                }
            }
        }
        return s;
    }

    private static JsonObject amounts(String nameKey, String name, double[] s) {
        JsonObject o = new JsonObject();
        o.addProperty(nameKey, name);
        o.addProperty("total", s[0] + s[1]);
        o.addProperty("long", s[0]);
        o.addProperty("short", s[1]);
        return o;
    }

    private JsonObject global() {
        JsonArray intervals = new JsonArray();
        for (String p : List.of("1h", "4h", "12h", "24h")) {
            intervals.add(amounts("interval", p, sum(null, null, 0, p.equals("1h") ? 1 : Integer.parseInt(p.replace("h", "")))));
        }
        double[] day = sum(null, null, 0, 24);
        JsonObject latest = new JsonObject();
        latest.addProperty("total_count", Math.round((day[0] + day[1]) / 25000));
        latest.addProperty("total_value", day[0] + day[1]);
        JsonObject o = new JsonObject();
        o.add("intervals", intervals);
        o.add("latest_24h", latest);
        return o;
    }

    /** Coins by liquidations over the period; symbol a number: that many, a coin: that one. */
    private Object heatmapSymbol(Request req) throws ApiException {
        int hours = periodHours(req.param("period"));
        String symbol = req.param("symbol", "");
        int limit = symbol.matches("\\d+") ? Integer.parseInt(symbol) : coins.size();
        Integer only = symbol.matches("\\d+") ? null : coinFilter(symbol);
        List<JsonObject> out = new ArrayList<>();
        for (int ci = 0; ci < coins.size(); ci++) {
            if (only == null || only == ci) out.add(amounts("name", Data.str(coins.get(ci), "symbol"), sum(ci, null, 0, hours)));
        }
        out.sort(Comparator.comparingDouble((JsonObject o) -> -num(o, "total")));
        return out.subList(0, Math.min(limit, out.size()));
    }

    private Object heatmapExchange(Request req) throws ApiException {
        int hours = periodHours(req.param("period"));
        List<JsonObject> out = new ArrayList<>();
        for (int ei = 0; ei < exchanges.size(); ei++) out.add(amounts("name", exchanges.get(ei), sum(null, ei, 0, hours)));
        out.sort(Comparator.comparingDouble((JsonObject o) -> -num(o, "total")));
        return out;
    }

    /** 30 bars of the period, oldest first, with the coin's price (BTC's for all) at each bar's end. */
    private Object statistic(Request req) throws ApiException {
        int hours = periodHours(req.param("period"));
        Integer coin = coinFilter(req.param("symbol"));
        JsonObject priced = coins.get(coin == null ? indexOf("BTC") : coin);
        List<JsonObject> bars = new ArrayList<>();
        for (int b = 29; b >= 0; b--) {
            JsonObject bar = amounts("name", null, sum(coin, null, b * hours, (b + 1) * hours));
            bar.remove("name");
            bar.remove("total");
            bar.addProperty("ts", hourNow - (b + 1L) * hours * 3600);
            bar.addProperty("price", num(priced, "price") * (1 + 0.03 * Math.sin(b * hours / 9.0 + coins.indexOf(priced))));
            JsonArray details = new JsonArray();
            for (int ei = 0; ei < exchanges.size(); ei++) {
                JsonObject d = amounts("exchange", exchanges.get(ei), sum(coin, ei, b * hours, (b + 1) * hours));
                d.remove("total");
                details.add(d);
            }
            bar.add("details", details);
            bars.add(bar);
        }
        return bars;
    }

    /** Coins by 24h liquidations with their long and short over 1h, 4h and 24h, page by page. */
    private Object aggregation(Request req) throws ApiException {
        Integer coin = coinFilter(req.param("symbol"));
        int page = req.intParam("page", 1, 1, 10000), limit = req.intParam("limit", PAGE, 1, 100);
        List<JsonObject> all = new ArrayList<>();
        for (int ci = 0; ci < coins.size(); ci++) {
            if (coin != null && coin != ci) continue;
            JsonObject row = new JsonObject(), longs = new JsonObject(), shorts = new JsonObject();
            row.addProperty("symbol", Data.str(coins.get(ci), "symbol"));
            for (String p : List.of("1h", "4h", "24h")) {
                double[] s = sum(ci, null, 0, periodHours(p));
                longs.addProperty(p, s[0]);
                shorts.addProperty(p, s[1]);
            }
            row.add("long", longs);
            row.add("short", shorts);
            all.add(row);
        }
        all.sort(Comparator.comparingDouble((JsonObject o) -> -(num(o.getAsJsonObject("long"), "24h") + num(o.getAsJsonObject("short"), "24h"))));
        JsonObject o = new JsonObject();
        o.add("list", StubServer.GSON.toJsonTree(all.subList(Math.min(all.size(), (page - 1) * limit), Math.min(all.size(), page * limit))));
        return List.of(o);
    }

    /** The exchanges' liquidations over the period, of all coins or one, with each one's share. */
    private Object exchangesOf(Request req) throws ApiException {
        int hours = periodHours(req.param("period"));
        Integer coin = coinFilter(req.param("symbol"));
        double[] all = sum(coin, null, 0, hours);
        List<JsonObject> out = new ArrayList<>();
        for (int ei = 0; ei < exchanges.size(); ei++) {
            double[] s = sum(coin, ei, 0, hours);
            JsonObject o = amounts("exchange", exchanges.get(ei), s);
            o.addProperty("rate", 100 * (s[0] + s[1]) / (all[0] + all[1]));
            out.add(o);
        }
        out.sort(Comparator.comparingDouble((JsonObject o) -> -num(o, "total")));
        return out;
    }

    // ---- ETFs ----

    /** The indexes of a coin's ETFs in a region ("" for all), in file order. */
    private List<Integer> etfsOf(String symbol, String region) throws ApiException {
        if (symbol == null || !etfPrices.has(symbol)) throw ApiException.notFound("no ETFs of coin " + symbol);
        if (!List.of("", "usa", "hk").contains(region == null ? "" : region)) throw ApiException.badRequest("region must be usa, hk or empty");
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < etfs.size(); i++) {
            JsonObject e = etfs.get(i);
            if (symbol.equals(Data.str(e, "symbol")) && (region == null || region.isEmpty() || region.equals(Data.str(e, "region")))) out.add(i);
        }
        return out;
    }

    private List<String> tickers(List<Integer> list) {
        List<String> out = new ArrayList<>();
        for (int i : list) out.add(Data.str(etfs.get(i), "ticker"));
        return out;
    }

    /** Net flow of the ETFs over the days [from, to). */
    private double flows(List<Integer> list, int from, int to) {
        double sum = 0;
        for (int i : list) for (int d = from; d < to; d++) sum += etfFlows[i][d];
        return sum;
    }

    /** Flows since launch up to (not with) day to. */
    private double cumulative(List<Integer> list, int to) {
        double sum = flows(list, 0, to);
        for (int i : list) sum += num(etfs.get(i), "start");
        return sum;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        return all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
    }

    private Object etfTotal(Request req) throws ApiException {
        List<Integer> list = etfsOf(req.param("symbol"), "");
        int days = etfFlows[0].length;
        JsonObject o = new JsonObject();
        o.addProperty("net_yesterday", flows(list, days - 1, days));
        o.addProperty("net_7day", flows(list, days - 7, days));
        o.addProperty("cum_inflow", cumulative(list, days));
        o.addProperty("time", firstDay.plusDays(days - 1).toString());
        return o;
    }

    /** A page of the region's ETFs, each with its flows of the last 5 days, newest first. */
    private Object etfInflowList(Request req) throws ApiException {
        String symbol = req.param("symbol");
        List<Integer> list = page(etfsOf(symbol, req.param("etfFrom", "")), req.intParam("page", 1, 1, 1000), req.intParam("size", 10, 1, 100));
        double price = etfPrices.get(symbol).getAsDouble();
        int days = etfFlows[0].length;
        List<String> dates = new ArrayList<>();
        for (int d = days - 1; d >= days - 5; d--) dates.add(firstDay.plusDays(d).toString().substring(5));
        JsonArray rows = new JsonArray();
        for (int i : list) {
            JsonObject row = new JsonObject();
            double total = cumulative(List.of(i), days);
            row.addProperty("ticker", Data.str(etfs.get(i), "ticker"));
            row.addProperty("usd", total);
            row.addProperty("amount", total / price);
            JsonArray cells = new JsonArray();
            for (int d = days - 1; d >= days - 5; d--) {
                JsonObject cell = new JsonObject();
                cell.addProperty("date", firstDay.plusDays(d).toString().substring(5));
                cell.addProperty("usd", etfFlows[i][d]);
                cell.addProperty("amount", etfFlows[i][d] / price);
                cells.add(cell);
            }
            row.add("flows", cells);
            rows.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("dates", StubServer.GSON.toJsonTree(dates));
        o.add("list", rows);
        return o;
    }

    /** The last 30 days of one ETF (ticker) or of all the coin's: net flow and running total. */
    private Object etfKlList(Request req) throws ApiException {
        List<Integer> list = etfsOf(req.param("base_symbol"), "");
        String ticker = req.param("ticker", "");
        if (!ticker.isEmpty()) {
            int at = tickers(list).indexOf(ticker);
            if (at < 0) throw ApiException.notFound("no ETF " + ticker);
            list = List.of(list.get(at));
        }
        int days = etfFlows[0].length;
        List<JsonObject> out = new ArrayList<>();
        for (int d = days - 30; d < days; d++) {
            JsonObject o = new JsonObject();
            o.addProperty("date", firstDay.plusDays(d).atStartOfDay(java.time.ZoneOffset.UTC).toEpochSecond());
            o.addProperty("changeUSD", flows(list, d, d + 1));
            o.addProperty("total", cumulative(list, d + 1));
            out.add(o);
        }
        return out;
    }

    private Object etfHmList(Request req) throws ApiException {
        String symbol = req.param("symbol");
        List<JsonObject> out = new ArrayList<>();
        for (int i : etfsOf(symbol, "")) {
            JsonObject e = etfs.get(i), o = new JsonObject();
            o.addProperty("name", Data.str(e, "ticker"));
            o.addProperty("holdAmount", num(e, "hold"));
            o.addProperty("volumeEq", num(e, "volume"));
            o.addProperty("marketCap", num(e, "market_cap"));
            o.addProperty("totalAssets", num(e, "hold") * etfPrices.get(symbol).getAsDouble());
            out.add(o);
        }
        return out;
    }

    /** The region's ETFs by assets, a page of them with the totals of all, in USD or (type the coin) in coins. */
    private Object etfList(Request req) throws ApiException {
        String symbol = req.param("base_symbol");
        List<Integer> list = etfsOf(symbol, req.param("etfFrom", ""));
        double price = etfPrices.get(symbol).getAsDouble(), unit = "USD".equals(req.param("type")) ? 1 : price;
        int days = etfFlows[0].length;
        List<JsonObject> rows = new ArrayList<>();
        double assets = 0, volume = 0;
        for (int i : list) {
            JsonObject e = etfs.get(i), o = new JsonObject();
            o.addProperty("ticker", Data.str(e, "ticker"));
            o.addProperty("net_inflow", etfFlows[i][days - 1] / unit);
            o.addProperty("total_assets", num(e, "hold") * price / unit);
            o.addProperty("hold_amount", num(e, "hold"));
            o.addProperty("volume", num(e, "volume") / unit);
            assets += num(e, "hold") * price / unit;
            volume += num(e, "volume") / unit;
            rows.add(o);
        }
        rows.sort(Comparator.comparingDouble((JsonObject o) -> -num(o, "total_assets")));
        JsonObject o = new JsonObject();
        o.addProperty("total_assets", assets);
        o.addProperty("net_inflow", flows(list, days - 1, days) / unit);
        o.addProperty("value_traded", volume);
        o.add("list", StubServer.GSON.toJsonTree(page(rows, req.intParam("page", 1, 1, 1000), req.intParam("size", 10, 1, 100))));
        return o;
    }
}
