package com.welvivia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The perpetual futures trade page's server: contracts, favourites, candles, currency rates and
 * the live market socket at "socket" (order book, tickers, mark price, funding rate, candles).
 */
public final class TradeApi implements Api {
    private final StubServer server;
    final TradeMarket market;
    private final Map<String, Set<Long>> favorites = new ConcurrentHashMap<>();

    public TradeApi(StubServer server) {
        this.server = server;
        try {
            market = new TradeMarket(JsonParser.parseString(Files.readString(server.data().dir().resolve("trade_pairs.json"))).getAsJsonArray());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read trade_pairs.json", e);
        }
    }

    @Override
    public void register(Router r) {
        r.get("futures/pairs", this::pairs);
        r.get("futures/symbols", this::symbols);
        r.post("futures/favorite", this::favorite);
        r.get("futures/candles", this::candles);
        r.get("futures/currency_rate", req -> {
            JsonArray rates = new JsonArray();
            server.data().currencies().forEach(c -> {
                JsonObject o = new JsonObject();
                o.add("currency", c.getAsJsonObject().get("currency"));
                o.add("rate", c.getAsJsonObject().get("rate"));
                rates.add(o);
            });
            return rates;
        });
        r.socket("socket", this::socket);
    }

    private JsonObject pair(TradeMarket.Contract c, Request req) {
        JsonObject o = new JsonObject();
        o.addProperty("contractCode", c.code);
        o.addProperty("contractId", c.id);
        o.addProperty("price", c.fmt(c.last()));
        for (String k : new String[] {"maxLeverage", "amountPrecision", "pricePrecision", "stepSize", "minOrderSize", "contractValue"}) {
            o.add(k, c.spec.get(k));
        }
        o.addProperty("priceChange24h", round2(c.change24h()));
        o.addProperty("priceChangeUtc0", round2(c.changeUtc0()));
        o.addProperty("icon", req.staticUrl(c.spec.get("icon").getAsString()));
        return o;
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private Object pairs(Request req) throws ApiException {
        List<JsonObject> list = new ArrayList<>();
        String ids = req.param("ids", "");
        if (ids.isBlank()) {
            for (TradeMarket.Contract c : market.contracts()) list.add(pair(c, req));
            return list;
        }
        for (String id : ids.split(",")) {
            TradeMarket.Contract c;
            try {
                c = market.contract(Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                throw ApiException.badRequest("ids must be contract ids, got '" + id + "'");
            }
            if (c == null) throw ApiException.notFound("no contract " + id);
            list.add(pair(c, req));
        }
        return list;
    }

    private Set<Long> favoritesOf(User user) {
        return favorites.computeIfAbsent(user.userId, k -> ConcurrentHashMap.newKeySet());
    }

    private Object symbols(Request req) throws ApiException {
        User user = server.users().current(req);
        boolean onlyFavorites = "1".equals(req.param("favorite"));
        if (onlyFavorites && user == null) throw ApiException.unauthorized("sign in to see favourites");
        Set<Long> fav = user == null ? Set.of() : favoritesOf(user);
        List<JsonObject> list = new ArrayList<>();
        for (TradeMarket.Contract c : market.contracts()) {
            if (onlyFavorites && !fav.contains(c.id)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("contractCode", c.code);
            o.add("currencyName", c.spec.get("currencyName"));
            o.addProperty("logo", req.staticUrl(c.spec.get("icon").getAsString()));
            o.addProperty("priceChange24h", round2(c.change24h()));
            o.addProperty("price", c.fmt(c.last()));
            o.addProperty("pricePrecision", c.pricePrecision);
            o.addProperty("isFavorite", fav.contains(c.id) ? 1 : 0);
            list.add(o);
        }
        return list;
    }

    private Object favorite(Request req) throws ApiException {
        User user = server.users().require(req);
        long id;
        try {
            id = Long.parseLong(req.require("contract_id"));
        } catch (NumberFormatException e) {
            throw ApiException.badRequest("contract_id must be a number");
        }
        if (market.contract(id) == null) throw ApiException.notFound("no contract " + id);
        if ("1".equals(req.require("favorite"))) favoritesOf(user).add(id);
        else favoritesOf(user).remove(id);
        return new ArrayList<>(favoritesOf(user));
    }

    private Object candles(Request req) throws ApiException {
        TradeMarket.Contract c = market.contract(req.require("contract_code"));
        if (c == null) throw ApiException.notFound("no contract " + req.param("contract_code"));
        String bar = req.require("bar");
        if (!TradeMarket.PERIODS.containsKey(bar)) throw ApiException.badRequest("bar must be one of " + TradeMarket.PERIODS.keySet());
        int limit = req.intParam("limit", 100, 1, 200);
        JsonArray rows = new JsonArray();
        synchronized (market) {
            List<double[]> bars = c.candles(bar, System.currentTimeMillis());
            for (int i = bars.size() - 1; i >= Math.max(0, bars.size() - limit); i--) rows.add(c.bar(bars.get(i), i < bars.size() - 1));
        }
        return rows;
    }

    /** One subscription of a socket: its channel, contract, and the book last sent. */
    private static final class Subscription {
        final String channel;
        final TradeMarket.Contract contract;
        final double group;
        Map<String, TreeMap<Double, Double>> sent;
        int pushes;

        Subscription(String channel, TradeMarket.Contract contract, double group) {
            this.channel = channel;
            this.contract = contract;
            this.group = group;
        }
    }

    private void socket(WebSocket ws) throws IOException {
        Map<String, Subscription> subs = new ConcurrentHashMap<>();
        Thread pusher = new Thread(() -> {
            try {
                while (ws.isOpen()) {
                    Thread.sleep(TradeMarket.TICK_MS);
                    market.advance();
                    for (Subscription s : subs.values()) push(ws, s);
                }
            } catch (InterruptedException | IOException e) {
                ws.close();
            }
        }, "trade-socket");
        pusher.setDaemon(true);
        pusher.start();
        try {
            String text;
            while ((text = ws.read()) != null) {
                try {
                    JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
                    String op = msg.get("op").getAsString();
                    for (JsonElement e : msg.getAsJsonArray("args")) {
                        JsonObject arg = e.getAsJsonObject();
                        String channel = arg.get("channel").getAsString();
                        TradeMarket.Contract c = market.contract(arg.get("instId").getAsString());
                        if (c == null) throw new IllegalArgumentException("no contract " + arg.get("instId").getAsString());
                        if (!List.of("books-grouped", "tickers", "mark-price", "funding-rate").contains(channel)
                                && !(channel.startsWith("candle") && TradeMarket.PERIODS.containsKey(channel.substring(6)))) {
                            throw new IllegalArgumentException("no channel " + channel);
                        }
                        String key = channel + "|" + c.code;
                        if (op.equals("subscribe")) {
                            Subscription s = new Subscription(channel, c,
                                    arg.has("priceGrouped") ? arg.get("priceGrouped").getAsDouble() : c.tick);
                            subs.put(key, s);
                            ws.send(event("subscribe", arg));
                            push(ws, s);
                        } else if (op.equals("unsubscribe")) {
                            subs.remove(key);
                            ws.send(event("unsubscribe", arg));
                        } else {
                            throw new IllegalArgumentException("no op " + op);
                        }
                    }
                } catch (RuntimeException e) {
                    JsonObject err = new JsonObject();
                    err.addProperty("event", "error");
                    err.addProperty("msg", e.getMessage() == null ? "bad request: " + text : e.getMessage());
                    ws.send(err.toString());
                }
            }
        } finally {
            ws.close();
            pusher.interrupt();
        }
    }

    private static String event(String event, JsonObject arg) {
        JsonObject o = new JsonObject();
        o.addProperty("event", event);
        o.add("arg", arg);
        return o.toString();
    }

    private void push(WebSocket ws, Subscription s) throws IOException {
        TradeMarket.Contract c = s.contract;
        JsonObject data = new JsonObject();
        String action = null;
        long now = System.currentTimeMillis();
        synchronized (market) {
            switch (s.channel) {
                case "books-grouped": {
                    Map<String, TreeMap<Double, Double>> book = c.grouped(s.group);
                    action = s.sent == null ? "snapshot" : "update";
                    for (String side : new String[] {"asks", "bids"}) {
                        JsonArray levels = new JsonArray();
                        TreeMap<Double, Double> before = s.sent == null ? new TreeMap<>() : s.sent.get(side);
                        book.get(side).forEach((p, size) -> {
                            if (!size.equals(before.get(p))) levels.add(level(c, p, size));
                        });
                        before.keySet().stream().filter(p -> !book.get(side).containsKey(p)).forEach(p -> levels.add(level(c, p, 0)));
                        data.add(side, levels);
                    }
                    s.sent = book;
                    break;
                }
                case "tickers":
                    data.addProperty("instId", c.code);
                    data.addProperty("last", c.fmt(c.last));
                    data.addProperty("open24h", c.fmt(c.open24h));
                    data.addProperty("high24h", c.fmt(c.high24h));
                    data.addProperty("low24h", c.fmt(c.low24h));
                    data.addProperty("vol24h", BigDecimal.valueOf(c.vol24h).stripTrailingZeros().toPlainString());
                    break;
                case "mark-price":
                    data.addProperty("instId", c.code);
                    data.addProperty("markPx", c.fmt(c.mark()));
                    break;
                case "funding-rate":
                    if (s.pushes % 20 != 0) {
                        s.pushes++;
                        return;
                    }
                    data.addProperty("instId", c.code);
                    data.addProperty("fundingRate", BigDecimal.valueOf(c.fundingRate()).setScale(8, java.math.RoundingMode.HALF_UP).toPlainString());
                    data.addProperty("fundingTime", TradeMarket.Contract.fundingTime(now));
                    break;
                default: {
                    List<double[]> bars = c.candles(s.channel.substring(6), now);
                    JsonArray bar = c.bar(bars.get(bars.size() - 1), false);
                    JsonObject msg = new JsonObject();
                    msg.add("arg", arg(s));
                    JsonArray rows = new JsonArray();
                    rows.add(bar);
                    msg.add("data", rows);
                    ws.send(msg.toString());
                    return;
                }
            }
        }
        s.pushes++;
        JsonObject msg = new JsonObject();
        msg.add("arg", arg(s));
        if (action != null) msg.addProperty("action", action);
        JsonArray rows = new JsonArray();
        data.addProperty("ts", Long.toString(now));
        rows.add(data);
        msg.add("data", rows);
        ws.send(msg.toString());
    }

    private static JsonObject arg(Subscription s) {
        JsonObject arg = new JsonObject();
        arg.addProperty("channel", s.channel);
        arg.addProperty("instId", s.contract.code);
        return arg;
    }

    private static JsonArray level(TradeMarket.Contract c, double price, double size) {
        JsonArray a = new JsonArray();
        a.add(c.fmt(price));
        a.add(BigDecimal.valueOf(size).stripTrailingZeros().toPlainString());
        a.add("0");
        a.add(size == 0 ? "0" : Integer.toString((int) Math.max(1, size / 10)));
        return a;
    }
}
