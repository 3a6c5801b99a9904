package com.welvivia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The trading accounts behind the users' API keys: funding and trading balances, orders,
 * positions and fills. Market orders fill at the last price; limit and plan orders wait until the
 * price crosses them (checked on every price step); PnL, margin and liquidation price follow the
 * mark price. Guarded by the market's lock.
 */
final class TradeAccounts {
    static final double MMR = 0.005;
    static final double DEFAULT_LEVERAGE = 10;

    static final class Key {
        final long id;
        final String userId, name, apiKey;
        String positionModel = "net_mode";
        final Map<String, Double> funding = new LinkedHashMap<>(), trading = new LinkedHashMap<>();
        final Map<String, Double> leverage = new LinkedHashMap<>();
        final List<Order> orders = new ArrayList<>();
        final Map<String, Position> positions = new LinkedHashMap<>();
        final List<JsonObject> fills = new ArrayList<>();

        Key(long id, String userId, String name, String apiKey) {
            this.id = id;
            this.userId = userId;
            this.name = name;
            this.apiKey = apiKey;
        }
    }

    static final class Order {
        long id, time;
        String code, type, side, posSide, marginMode, triggerType, state = "live";
        double size, price, leverage, trigger;
        int triggerDir;
        boolean reduceOnly;
        JsonArray tpsl;
    }

    static final class Position {
        String code, marginMode, posSide;
        double size, avgPx, leverage, extraMargin;
        long openTime;
    }

    private final TradeMarket market;
    private final String currency;
    private final JsonObject newKeyBalances;
    private final Map<Long, Key> keys = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1);

    TradeAccounts(TradeMarket market, JsonObject config) {
        this.market = market;
        this.currency = config.get("currency").getAsString();
        this.newKeyBalances = config.getAsJsonObject("newKeyBalances");
        market.onTick(this::onTick);
    }

    List<Key> keysOf(User user) {
        synchronized (market) {
            return keys.values().stream().filter(k -> k.userId.equals(user.userId)).collect(java.util.stream.Collectors.toList());
        }
    }

    Key bind(User user, String name, String apiKey) {
        synchronized (market) {
            Key k = new Key(ids.getAndIncrement(), user.userId, name, apiKey);
            k.funding.put(currency, newKeyBalances.get("funding").getAsDouble());
            k.trading.put(currency, newKeyBalances.get("trading").getAsDouble());
            keys.put(k.id, k);
            return k;
        }
    }

    /** The user's key of that id, or 404. */
    Key key(User user, Request req) throws ApiException {
        String id = req.require("api_service_id");
        Key k;
        synchronized (market) {
            k = keys.get(parseLong(id, "api_service_id"));
        }
        if (k == null || !k.userId.equals(user.userId)) throw ApiException.notFound("no trading account " + id);
        return k;
    }

    static long parseLong(String v, String name) throws ApiException {
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw ApiException.badRequest(name + " must be a number, got '" + v + "'");
        }
    }

    static double parseDouble(String v, String name) throws ApiException {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException | NullPointerException e) {
            throw ApiException.badRequest(name + " must be a number, got '" + v + "'");
        }
    }

    double leverage(Key k, String code, String marginMode, String posSide) {
        return k.leverage.getOrDefault(code + "|" + marginMode + "|" + posSide, DEFAULT_LEVERAGE);
    }

    // ---- money

    private static double sign(Position p) { return p.posSide.equals("short") || p.size < 0 ? -1 : 1; }

    double upl(Position p) {
        TradeMarket.Contract c = market.peek(p.code);
        return (c.mark() - p.avgPx) * Math.abs(p.size) * c.contractValue * sign(p);
    }

    double margin(Position p) {
        TradeMarket.Contract c = market.peek(p.code);
        return Math.abs(p.size) * c.contractValue * p.avgPx / p.leverage + p.extraMargin;
    }

    private double orderMargin(Key k) {
        double m = 0;
        for (Order o : k.orders) {
            if (!o.reduceOnly && o.state.equals("live")) {
                TradeMarket.Contract c = market.peek(o.code);
                double px = o.price > 0 ? o.price : o.trigger > 0 ? o.trigger : c.last();
                m += o.size * c.contractValue * px / o.leverage;
            }
        }
        return m;
    }

    /** Free for new orders: the trading balance plus the positions' PnL, less the margin they and the open orders hold. */
    double available(Key k) {
        double a = k.trading.getOrDefault(currency, 0.0) - orderMargin(k);
        for (Position p : k.positions.values()) a += upl(p) - margin(p);
        return a;
    }

    double equity(Key k) {
        double e = k.trading.getOrDefault(currency, 0.0);
        for (Position p : k.positions.values()) e += upl(p);
        return e;
    }

    double liquidationPrice(Key k, Position p) {
        TradeMarket.Contract c = market.peek(p.code);
        double cover = margin(p) + (p.marginMode.equals("crossed") ? Math.max(0, available(k)) : 0);
        double px = p.avgPx - sign(p) * cover / (Math.abs(p.size) * c.contractValue) + sign(p) * p.avgPx * MMR;
        return Math.max(0, px);
    }

    // ---- orders

    /** Places an order from the app's parameters: direction buy/sell (net) or buyLong/sellShort/sellLong/buyShort (hedge). */
    Order place(Key k, JsonObject p, String type, boolean close) throws ApiException {
        synchronized (market) {
            Order o = new Order();
            o.code = str(p, "contract_code");
            TradeMarket.Contract c = market.contract(o.code);
            if (c == null) throw ApiException.notFound("no contract " + o.code);
            o.type = type;
            o.marginMode = str(p, "margin_model");
            if (!o.marginMode.equals("crossed") && !o.marginMode.equals("fixed")) throw ApiException.badRequest("margin_model must be crossed or fixed");
            String dir = str(p, close ? "direction" : "order_direction");
            switch (dir) {
                case "buy": case "buyLong": o.side = "buy"; o.posSide = "long"; break;
                case "sell": case "sellShort": o.side = "sell"; o.posSide = "short"; break;
                case "sellLong": o.side = "sell"; o.posSide = "long"; o.reduceOnly = true; break;
                case "buyShort": o.side = "buy"; o.posSide = "short"; o.reduceOnly = true; break;
                default: throw ApiException.badRequest("unknown direction " + dir);
            }
            boolean net = k.positionModel.equals("net_mode");
            if (net) o.posSide = "net";
            else if (dir.equals("buy") || dir.equals("sell")) throw ApiException.badRequest("hedge mode takes buyLong, sellShort, sellLong or buyShort");
            if (p.has("flag") && p.get("flag").getAsInt() == 1) o.reduceOnly = true;
            o.size = num(p, "size");
            double step = c.spec.get("minOrderSize").getAsDouble();
            if (o.size <= 0) throw ApiException.badRequest("size must be more than 0");
            if (Math.abs(o.size / step - Math.round(o.size / step)) > 1e-6) throw ApiException.badRequest("size must be a multiple of " + step);
            o.price = p.has("price") ? num(p, "price") : p.has("order_price") ? num(p, "order_price") : -1;
            if (type.equals("limit") && o.price <= 0) throw ApiException.badRequest("a limit order needs a price");
            if (type.equals("plan")) {
                o.trigger = num(p, "trigger_price");
                if (o.trigger <= 0) throw ApiException.badRequest("a plan order needs a trigger price");
                o.triggerType = p.has("trigger_price_type") ? p.get("trigger_price_type").getAsString() : "last";
                o.triggerDir = o.trigger >= ref(c, o.triggerType) ? 1 : -1;
            }
            double lev = p.has("leverage") ? p.get("leverage").getAsDouble() : 0;
            o.leverage = lev > 0 ? lev : leverage(k, o.code, o.marginMode, o.posSide);
            if (o.reduceOnly) {
                Position pos = k.positions.get(o.code + "|" + o.marginMode + "|" + o.posSide);
                if (pos == null || Math.abs(pos.size) < 1e-9 || (net && (pos.size > 0) == o.side.equals("buy"))) {
                    throw ApiException.badRequest("no position to close");
                }
            } else {
                double px = o.price > 0 ? o.price : type.equals("plan") ? o.trigger : c.last();
                if (o.size * c.contractValue * px / o.leverage > available(k) + 1e-9) throw ApiException.badRequest("insufficient margin");
            }
            o.tpsl = p.has("tpsl_orders") && p.get("tpsl_orders").isJsonArray() ? p.getAsJsonArray("tpsl_orders") : null;
            o.id = ids.getAndIncrement();
            o.time = System.currentTimeMillis();
            k.orders.add(o);
            match(k, o, c);
            return o;
        }
    }

    private static String str(JsonObject p, String name) throws ApiException {
        JsonElement e = p.get(name);
        if (e == null || e.isJsonNull() || e.getAsString().isBlank()) throw ApiException.badRequest("missing " + name);
        return e.getAsString();
    }

    private static double num(JsonObject p, String name) throws ApiException {
        return parseDouble(str(p, name), name);
    }

    private static double ref(TradeMarket.Contract c, String type) {
        return type.equals("mark") ? c.mark() : type.equals("index") ? c.index : c.last();
    }

    boolean cancel(Key k, long orderId) {
        synchronized (market) {
            for (Order o : k.orders) {
                if (o.id == orderId && o.state.equals("live")) {
                    o.state = "canceled";
                    return true;
                }
            }
            return false;
        }
    }

    private void onTick(TradeMarket.Contract c) {
        for (Key k : keys.values()) {
            for (Order o : new ArrayList<>(k.orders)) {
                if (o.code.equals(c.code) && o.state.equals("live")) match(k, o, c);
            }
            k.orders.removeIf(o -> !o.state.equals("live") && System.currentTimeMillis() - o.time > 600_000);
        }
    }

    /** Fills or triggers the order if the price reached it. */
    private void match(Key k, Order o, TradeMarket.Contract c) {
        if (o.type.equals("plan")) {
            double ref = ref(c, o.triggerType);
            if (o.triggerDir > 0 ? ref < o.trigger : ref > o.trigger) return;
            o.type = o.price > 0 ? "limit" : "market";
        }
        double last = c.last();
        if (o.type.equals("limit") && (o.side.equals("buy") ? last > o.price : last < o.price)) return;
        double px = o.type.equals("market") ? last : o.side.equals("buy") ? Math.min(o.price, last) : Math.max(o.price, last);
        fill(k, o, c, px);
    }

    private void fill(Key k, Order o, TradeMarket.Contract c, double px) {
        String key = o.code + "|" + o.marginMode + "|" + o.posSide;
        Position p = k.positions.get(key);
        double delta = o.side.equals("buy") ? o.size : -o.size;
        if (!o.posSide.equals("net")) delta = o.reduceOnly ? -o.size : o.size;
        double held = p == null ? 0 : p.size;
        if (o.reduceOnly && (held == 0 || Math.signum(delta) == Math.signum(held))) {
            o.state = "canceled";
            return;
        }
        if (o.reduceOnly && Math.abs(delta) > Math.abs(held)) delta = -held;
        double pnl = 0;
        if (p == null || held == 0 || Math.signum(delta) == Math.signum(held)) {
            if (p == null) {
                p = new Position();
                p.code = o.code;
                p.marginMode = o.marginMode;
                p.posSide = o.posSide;
                p.openTime = System.currentTimeMillis();
                k.positions.put(key, p);
            }
            p.avgPx = (p.avgPx * Math.abs(held) + px * Math.abs(delta)) / (Math.abs(held) + Math.abs(delta));
            p.leverage = o.leverage;
            p.size = held + delta;
        } else {
            double closed = Math.min(Math.abs(delta), Math.abs(held));
            pnl = (px - p.avgPx) * closed * c.contractValue * sign(p);
            k.trading.merge(currency, pnl, Double::sum);
            p.size = held + delta;
            if (Math.abs(p.size) < 1e-9) {
                k.positions.remove(key);
            } else if (Math.signum(p.size) != Math.signum(held)) {
                p.avgPx = px;
                p.openTime = System.currentTimeMillis();
            }
        }
        o.state = "filled";
        JsonObject f = new JsonObject();
        f.addProperty("time", System.currentTimeMillis());
        f.addProperty("contractCode", o.code);
        f.addProperty("side", o.side);
        f.addProperty("size", o.size);
        f.addProperty("price", c.fmt(px));
        f.addProperty("notional", o.size * c.contractValue * px);
        f.addProperty("pnl", pnl);
        k.fills.add(f);
        if (o.tpsl != null && !o.reduceOnly) {
            for (JsonElement e : o.tpsl) {
                for (String leg : new String[] {"tp", "sl"}) {
                    JsonObject t = e.getAsJsonObject();
                    if (!t.has(leg + "_trigger_price") || t.get(leg + "_trigger_price").isJsonNull()) continue;
                    Order child = new Order();
                    child.id = ids.getAndIncrement();
                    child.time = System.currentTimeMillis();
                    child.code = o.code;
                    child.type = "plan";
                    child.side = o.side.equals("buy") ? "sell" : "buy";
                    child.posSide = o.posSide;
                    child.marginMode = o.marginMode;
                    child.size = o.size;
                    child.price = -1;
                    child.leverage = o.leverage;
                    child.reduceOnly = true;
                    child.trigger = t.get(leg + "_trigger_price").getAsDouble();
                    child.triggerType = t.has(leg + "_trigger_price_type") ? t.get(leg + "_trigger_price_type").getAsString() : "last";
                    child.triggerDir = child.trigger >= ref(c, child.triggerType) ? 1 : -1;
                    k.orders.add(child);
                }
            }
        }
    }

    // ---- views

    static String money(double v) {
        return BigDecimal.valueOf(v).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    JsonObject position(Key k, Position p) {
        TradeMarket.Contract c = market.peek(p.code);
        JsonObject o = new JsonObject();
        double upl = upl(p), margin = margin(p);
        o.addProperty("contractCode", p.code);
        o.addProperty("size", p.size);
        o.addProperty("positionSide", p.posSide.equals("net") ? null : p.posSide);
        o.addProperty("marginMode", p.marginMode);
        o.addProperty("leverage", BigDecimal.valueOf(p.leverage).stripTrailingZeros().toPlainString());
        o.addProperty("openTime", p.openTime);
        o.addProperty("unrealisedPnl", money(upl));
        o.addProperty("unrealisedPnlRatio", upl / margin);
        o.addProperty("openAvgPrice", c.fmt(p.avgPx));
        o.addProperty("markPrice", c.fmt(c.mark()));
        o.addProperty("margin", money(margin));
        o.addProperty("marginRate", (margin + upl) / (Math.abs(p.size) * c.contractValue * c.mark()) * 100);
        o.addProperty("liquidationPrice", c.fmt(liquidationPrice(k, p)));
        return o;
    }

    JsonObject order(Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("orderId", o.id);
        j.addProperty("contractCode", o.code);
        j.addProperty("orderType", o.type);
        j.addProperty("side", o.side);
        j.addProperty("positionSide", o.posSide);
        j.addProperty("size", o.size);
        j.addProperty("price", o.price);
        j.addProperty("triggerPrice", o.trigger);
        j.addProperty("state", o.state);
        return j;
    }

    String currency() { return currency; }
}
