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
 * the live market socket at "socket" (order book, tickers, mark price, funding rate, candles), also
 * served at "socket/list" for the market lists.
 */
public final class TradeApi implements Api {
    private final StubServer server;
    final TradeMarket market;
    private final TradeAccounts accounts;
    private final JsonObject rewards;
    private final Map<String, Set<Long>> favorites = new ConcurrentHashMap<>();

    public TradeApi(StubServer server) {
        this.server = server;
        try {
            market = new TradeMarket(JsonParser.parseString(Files.readString(server.data().dir().resolve("trade_pairs.json"))).getAsJsonArray());
            rewards = JsonParser.parseString(Files.readString(server.data().dir().resolve("trade_rewards.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the trade data", e);
        }
        accounts = new TradeAccounts(market, rewards);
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
        r.socket("socket/list", this::socket);
        r.get("futures/api_list", this::apiList);
        r.post("futures/bind_api", this::bindApi);
        r.get("futures/assets", this::assets);
        r.post("futures/transfer", this::transfer);
        r.get("futures/account", req -> {
            TradeAccounts.Key k = key(req);
            JsonObject o = new JsonObject();
            synchronized (market) {
                o.addProperty("currency", accounts.currency());
                o.addProperty("available", TradeAccounts.money(Math.max(0, accounts.available(k))));
                o.addProperty("equity", TradeAccounts.money(accounts.equity(k)));
            }
            return o;
        });
        r.get("futures/positions", req -> {
            TradeAccounts.Key k = key(req);
            List<JsonObject> list = new ArrayList<>();
            synchronized (market) {
                market.advance();
                k.positions.values().forEach(p -> list.add(accounts.position(k, p)));
            }
            return list;
        });
        r.get("futures/orders", req -> {
            TradeAccounts.Key k = key(req);
            List<JsonObject> list = new ArrayList<>();
            synchronized (market) {
                market.advance();
                k.orders.stream().filter(o -> o.state.equals("live")).forEach(o -> list.add(accounts.order(o)));
            }
            return list;
        });
        r.post("futures/order", req -> {
            JsonObject body = body(req);
            return accounts.order(accounts.place(key(req), body, body.has("price") ? "limit" : "market", false));
        });
        r.post("futures/plan_order", req -> accounts.order(accounts.place(key(req), body(req), "plan", false)));
        r.post("futures/close_position", req -> {
            JsonObject body = body(req);
            return accounts.order(accounts.place(key(req), body, body.get("price").getAsDouble() > 0 ? "limit" : "market", true));
        });
        r.post("futures/cancel_order", req -> {
            if (!accounts.cancel(key(req), TradeAccounts.parseLong(req.require("order_id"), "order_id"))) {
                throw ApiException.notFound("no open order " + req.param("order_id"));
            }
            return null;
        });
        r.get("futures/settings", this::settings);
        r.post("futures/leverage", this::setLeverage);
        r.post("futures/position_mode", req -> {
            TradeAccounts.Key k = key(req);
            String mode = req.require("position_model");
            if (!mode.equals("net_mode") && !mode.equals("long_short_mode")) throw ApiException.badRequest("position_model must be net_mode or long_short_mode");
            synchronized (market) {
                if (!k.positions.isEmpty() || k.orders.stream().anyMatch(o -> o.state.equals("live"))) {
                    throw ApiException.badRequest("close the positions and orders before changing the position mode");
                }
                k.positionModel = mode;
            }
            return settings(req);
        });
        r.post("futures/margin", req -> {
            TradeAccounts.Key k = key(req);
            double amount = TradeAccounts.parseDouble(req.require("amount"), "amount");
            synchronized (market) {
                TradeAccounts.Position p = k.positions.get(req.require("contract_code") + "|fixed|" + req.param("position_side", "net"));
                if (p == null) throw ApiException.notFound("no fixed-margin position of that contract and side");
                if (amount > accounts.available(k) || -amount > p.extraMargin) throw ApiException.badRequest("the margin cannot change by " + amount);
                p.extraMargin += amount;
                return accounts.position(k, p);
            }
        });
        r.get("futures/rewards", this::rewards);
        r.get("copytrade/strategies", this::strategies);
        r.get("copytrade/messages", this::messages);
    }

    private TradeAccounts.Key key(Request req) throws ApiException {
        return accounts.key(server.users().require(req), req);
    }

    private static JsonObject body(Request req) throws ApiException {
        if (req.jsonBody() == null) throw ApiException.badRequest("the order goes in a JSON body");
        return req.jsonBody();
    }

    private Object apiList(Request req) throws ApiException {
        List<TradeAccounts.Key> keys = accounts.keysOf(server.users().require(req));
        List<JsonObject> out = new ArrayList<>();
        if (keys.isEmpty()) return out;
        JsonObject okx = new JsonObject();
        okx.addProperty("exchange", "OKX");
        JsonArray apis = new JsonArray();
        keys.forEach(k -> apis.add(apiOf(k)));
        okx.add("apis", apis);
        out.add(okx);
        return out;
    }

    private static JsonObject apiOf(TradeAccounts.Key k) {
        JsonObject o = new JsonObject();
        o.addProperty("id", k.id);
        o.addProperty("name", k.name);
        o.addProperty("apiKey", k.apiKey.substring(0, 4) + "****" + k.apiKey.substring(k.apiKey.length() - 4));
        return o;
    }

    private Object bindApi(Request req) throws ApiException {
        User user = server.users().require(req);
        String name = req.require("name"), apiKey = req.require("api_key");
        req.require("secret");
        req.require("passphrase");
        if (apiKey.length() < 8) throw ApiException.badRequest("the API key is too short");
        if (accounts.keysOf(user).stream().anyMatch(k -> k.apiKey.equals(apiKey))) throw ApiException.badRequest("this API key is bound already");
        return apiOf(accounts.bind(user, name, apiKey));
    }

    private Object assets(Request req) throws ApiException {
        TradeAccounts.Key k = key(req);
        String type = req.require("asset_type");
        if (!type.equals("funding") && !type.equals("trading")) throw ApiException.badRequest("asset_type must be funding or trading");
        List<JsonObject> list = new ArrayList<>();
        synchronized (market) {
            market.advance();
            Map<String, Double> balances = type.equals("funding") ? k.funding : k.trading;
            balances.forEach((currency, amount) -> {
                JsonObject o = new JsonObject();
                o.addProperty("assetType", type);
                o.addProperty("currency", currency);
                boolean quote = type.equals("trading") && currency.equals(accounts.currency());
                o.addProperty("available", TradeAccounts.money(quote ? Math.max(0, accounts.available(k)) : amount));
                o.addProperty("frozen", TradeAccounts.money(quote ? Math.max(0, amount - accounts.available(k)) : 0));
                list.add(o);
            });
        }
        return list;
    }

    private Object transfer(Request req) throws ApiException {
        TradeAccounts.Key k = key(req);
        String currency = req.require("currency"), from = req.require("from"), to = req.require("to");
        double amount = TradeAccounts.parseDouble(req.require("amount"), "amount");
        if (amount <= 0) throw ApiException.badRequest("amount must be more than 0");
        if (from.equals(to) || !List.of("funding", "trading").contains(from) || !List.of("funding", "trading").contains(to)) {
            throw ApiException.badRequest("transfers go between funding and trading");
        }
        synchronized (market) {
            Map<String, Double> src = from.equals("funding") ? k.funding : k.trading, dst = to.equals("funding") ? k.funding : k.trading;
            double free = from.equals("trading") && currency.equals(accounts.currency()) ? accounts.available(k) : src.getOrDefault(currency, 0.0);
            if (amount > free + 1e-9) throw ApiException.badRequest("insufficient " + currency + " in the " + from + " account");
            src.merge(currency, -amount, Double::sum);
            dst.merge(currency, amount, Double::sum);
            JsonObject o = new JsonObject();
            o.addProperty("currency", currency);
            o.addProperty(from, TradeAccounts.money(src.get(currency)));
            o.addProperty(to, TradeAccounts.money(dst.get(currency)));
            return o;
        }
    }

    private Object settings(Request req) throws ApiException {
        TradeAccounts.Key k = key(req);
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        synchronized (market) {
            o.addProperty("positionModel", k.positionModel);
            for (TradeMarket.Contract c : market.contracts()) {
                for (String margin : new String[] {"crossed", "fixed"}) {
                    for (String side : new String[] {"net", "long", "short"}) {
                        JsonObject item = new JsonObject();
                        item.addProperty("contractCode", c.code);
                        item.addProperty("marginMode", margin);
                        item.addProperty("positionSide", side);
                        item.addProperty("leverage", accounts.leverage(k, c.code, margin, side));
                        list.add(item);
                    }
                }
            }
        }
        o.add("leverages", list);
        return o;
    }

    private Object setLeverage(Request req) throws ApiException {
        TradeAccounts.Key k = key(req);
        TradeMarket.Contract c = market.contract(req.require("contract_code"));
        if (c == null) throw ApiException.notFound("no contract " + req.param("contract_code"));
        String margin = req.require("margin_mode"), side = req.require("position_side");
        double lev = TradeAccounts.parseDouble(req.require("leverage"), "leverage");
        if (lev < 1 || lev > c.spec.get("maxLeverage").getAsDouble()) throw ApiException.badRequest("leverage must be between 1 and " + c.spec.get("maxLeverage").getAsString());
        synchronized (market) {
            k.leverage.put(c.code + "|" + margin + "|" + side, lev);
        }
        return settings(req);
    }

    private Object rewards(Request req) throws ApiException {
        TradeAccounts.Key k = key(req);
        TreeMap<Long, double[]> days = new TreeMap<>(java.util.Collections.reverseOrder());
        double total = 0;
        synchronized (market) {
            for (JsonObject f : k.fills) {
                long day = f.get("time").getAsLong() / 86_400_000L * 86_400_000L;
                days.computeIfAbsent(day, d -> new double[1])[0] += f.get("notional").getAsDouble();
                total += f.get("notional").getAsDouble();
            }
        }
        JsonArray levels = rewards.getAsJsonArray("levels");
        JsonObject level = levels.get(0).getAsJsonObject();
        for (JsonElement e : levels) if (total >= e.getAsJsonObject().get("tradeAmount").getAsDouble()) level = e.getAsJsonObject();
        double rate = level.get("noAffiliate").getAsDouble() / 100;
        JsonArray items = new JsonArray();
        double reward = 0;
        for (Map.Entry<Long, double[]> d : days.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("rewardTime", d.getKey());
            item.addProperty("tradeAmount", TradeAccounts.money(d.getValue()[0]));
            item.addProperty("reward", TradeAccounts.money(d.getValue()[0] * rate * 0.0005));
            reward += d.getValue()[0] * rate * 0.0005;
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("currentLevel", level.get("level"));
        o.addProperty("totalTradeAmount", TradeAccounts.money(total));
        o.addProperty("totalReward", TradeAccounts.money(reward));
        o.add("items", items);
        o.add("levels", levels);
        return o;
    }

    /** Each strategy's return against holding its coin, hour by hour over the last two days, from the market's candles. */
    private Object strategies(Request req) throws ApiException {
        JsonArray out = new JsonArray();
        for (JsonElement e : rewards.getAsJsonArray("strategies")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            TradeMarket.Contract c = market.contract(s.get("contractCode").getAsString());
            JsonArray trend = new JsonArray();
            synchronized (market) {
                List<double[]> bars = c.candles("1H", System.currentTimeMillis());
                List<double[]> last = bars.subList(Math.max(0, bars.size() - 48), bars.size());
                double start = last.get(0)[1], lev = s.get("leverage").getAsDouble(), income = 0, prev = start;
                for (double[] b : last) {
                    double move = (b[4] - prev) / prev;
                    income += Math.abs(move) * lev * (move >= 0 ? 1 : 0.4);
                    prev = b[4];
                    JsonObject point = new JsonObject();
                    point.addProperty("ts", (long) b[0] / 1000);
                    point.addProperty("id", s.get("id").getAsString());
                    point.add("anchor", s.get("anchor"));
                    point.add("symbol", s.get("symbol"));
                    point.addProperty("income_rate", TradeAccounts.money(income * 100));
                    point.addProperty("holder_rate", TradeAccounts.money((b[4] - start) / start * 100));
                    trend.add(point);
                }
            }
            s.add("trend", trend);
            out.add(s);
        }
        return out;
    }

    /** The user's fills on all their trading accounts, newest first, as messages. */
    private Object messages(Request req) throws ApiException {
        User user = server.users().require(req);
        List<JsonObject> list = new ArrayList<>();
        synchronized (market) {
            for (TradeAccounts.Key k : accounts.keysOf(user)) {
                for (JsonObject f : k.fills) {
                    JsonObject m = new JsonObject();
                    m.addProperty("title", k.name + ": " + f.get("side").getAsString() + " " + f.get("contractCode").getAsString());
                    m.addProperty("content", f.get("size").getAsString() + " at " + f.get("price").getAsString()
                            + (f.get("pnl").getAsDouble() != 0 ? ", PnL " + TradeAccounts.money(f.get("pnl").getAsDouble()) : ""));
                    m.add("time", f.get("time"));
                    list.add(m);
                }
            }
        }
        list.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return list;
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
            } catch (RuntimeException e) {
                e.printStackTrace();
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
