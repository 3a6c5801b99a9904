package com.welvivia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Coin assets: each user's records of coins bought and sold in the asset books of asset_config.json,
 * principal put in and taken out, wallet addresses and the market that prices each holding. Every
 * user starts from data/coinasset.json. Money goes out in the base currency of currencies.json (the
 * dollar): a record's cost is converted from its own currency by those rates, and holdings are
 * valued at the coin prices of coins.json.
 */
public final class AssetApi implements Api {
    private static final long DAY = 86400;
    private final StubServer server;
    private final Data data;
    private final JsonObject seed;
    private final JsonObject config;
    private final Map<String, List<JsonObject>> coinsByCurrency = new LinkedHashMap<>();
    private final Map<String, String> marketNames = new LinkedHashMap<>();
    private final Map<String, State> states = new HashMap<>();

    static final class Rec {
        long id;
        String book, currency_id, anchor, market_id, wallet, remark;
        int is_buy, type;
        double amount, cost_price;
        long buy_time;
        boolean is_auto_import;
    }

    static final class Cost {
        long id;
        String book, anchor, remark;
        int sourceId, is_in;
        double cost;
        long time;
    }

    static final class State {
        final List<Rec> recs = new ArrayList<>();
        final List<Cost> costs = new ArrayList<>();
        final List<String> wallets = new ArrayList<>();
        /** "book/currency_id" -> market_id */
        final Map<String, String> priceMarket = new HashMap<>();
        long nextId = 1;
    }

    /** What a book held of a coin up to a time: bought and sold amounts and their cost in base money. */
    static final class Hold {
        double buyAmount, buyCost, sellAmount, sellCost;

        double amount() { return buyAmount - sellAmount; }
        double cost() { return buyCost - sellCost; }
    }

    public AssetApi(StubServer server) {
        this.server = server;
        this.data = server.data();
        this.config = data.assetConfig();
        try {
            seed = JsonParser.parseString(Files.readString(data.dir().resolve("coinasset.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read coinasset.json: " + e, e);
        }
        for (JsonObject c : data.coins()) {
            coinsByCurrency.computeIfAbsent(Data.str(c, "currency_id"), k -> new ArrayList<>()).add(c);
            marketNames.putIfAbsent(Data.str(c, "market_id"), Data.str(c, "market_name"));
        }
    }

    @Override
    public void register(Router r) {
        r.get("asset/summary", this::summary);
        r.get("asset/searchasset", this::search);
        r.get("asset/assetdetail", this::detail);
        r.post("asset/assetadd", this::add);
        r.post("asset/assetedit", this::edit);
        r.post("asset/assetdelete", this::delete);
        r.post("asset/currencydelete", this::deleteCurrency);
        r.post("asset/transfer", this::transfer);
        r.get("asset/exchangelist", this::exchangeList);
        r.post("asset/priceexchange", this::priceExchange);
        r.post("asset/assetincometrend", this::incomeTrend);
        r.post("asset/assetmonthincomepercent", this::monthIncomePercent);
        r.get("asset/costlist", this::costList);
        r.post("asset/costadd", req -> saveCost(req, false));
        r.post("asset/costupdate", req -> saveCost(req, true));
        r.post("asset/costdelete", this::deleteCost);
        r.get("asset/walletlist", req -> state(req).wallets);
        r.post("asset/walletadd", this::addWallet);
        r.post("asset/walletdelete", this::deleteWallet);
        r.get("currency/favoritecurrencylist", this::favoriteCoins);
        r.get("market/history", this::markets);
    }

    // ---- state ----

    private User user(Request req) throws ApiException {
        User u = server.users().current(req);
        return u != null ? u : server.users().findOrCreate(req.require("udid"));
    }

    private synchronized State state(Request req) throws ApiException {
        return states.computeIfAbsent(user(req).userId, k -> seeded());
    }

    private State seeded() {
        State st = new State();
        for (JsonElement e : seed.getAsJsonArray("records")) {
            Rec r = StubServer.GSON.fromJson(e, Rec.class);
            r.id = st.nextId++;
            r.buy_time = data.loadedAt() - Data.num(e.getAsJsonObject(), "days_ago", 0) * DAY;
            st.recs.add(r);
        }
        for (JsonElement e : seed.getAsJsonArray("costs")) {
            Cost c = StubServer.GSON.fromJson(e, Cost.class);
            c.id = st.nextId++;
            c.time = data.loadedAt() - Data.num(e.getAsJsonObject(), "days_ago", 0) * DAY;
            st.costs.add(c);
        }
        for (JsonElement e : seed.getAsJsonArray("wallets")) st.wallets.add(e.getAsString());
        return st;
    }

    private String defaultBook() {
        return Data.str(config, "default_book");
    }

    private String bookName(String id) {
        for (JsonElement e : config.getAsJsonArray("books")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return Data.str(e.getAsJsonObject(), "name");
        }
        return null;
    }

    /** asset_book_id, or the default book when absent. */
    private String book(Request req, String param) throws ApiException {
        String id = req.param(param, defaultBook());
        if (bookName(id) == null) throw ApiException.notFound("unknown asset book: " + id);
        return id;
    }

    private double rate(String currency) throws ApiException {
        for (JsonElement e : data.currencies()) {
            if (e.getAsJsonObject().get("currency").getAsString().equals(currency)) return e.getAsJsonObject().get("rate").getAsDouble();
        }
        throw ApiException.badRequest("unknown currency: " + currency);
    }

    private static double number(Request req, String name, boolean positive) throws ApiException {
        double v;
        try {
            v = Double.parseDouble(req.require(name));
        } catch (NumberFormatException e) {
            v = Double.NaN;
        }
        if (!Double.isFinite(v) || v < 0 || (positive && v == 0)) {
            throw ApiException.badRequest(name + " must be a number " + (positive ? "above zero" : "of zero or more"));
        }
        return v;
    }

    private static long time(Request req, String name) throws ApiException {
        String v = req.param(name, String.valueOf(StartApi.now()));
        try {
            long t = Long.parseLong(v.trim());
            if (t >= 0 && t <= StartApi.now() + DAY) return t;
        } catch (NumberFormatException ignored) {
        }
        throw ApiException.badRequest(name + " must be a time in seconds, not in the future");
    }

    // ---- coins and holdings ----

    private List<JsonObject> coinEntries(String currencyId) throws ApiException {
        List<JsonObject> list = coinsByCurrency.get(currencyId);
        if (list == null) throw ApiException.notFound("unknown currency_id: " + currencyId);
        return list;
    }

    /** The entry whose price values the holding: the chosen market's, else the coin's main one. */
    private JsonObject priceCoin(State st, String book, String currencyId) throws ApiException {
        String market = st.priceMarket.get(book + "/" + currencyId);
        for (JsonObject c : coinEntries(currencyId)) if (Data.str(c, "market_id").equals(market)) return c;
        return coinEntries(currencyId).get(0);
    }

    private static double price(JsonObject coin) {
        return Double.parseDouble(Data.str(coin, "price_usd"));
    }

    private static double percent(JsonObject coin) {
        return Double.parseDouble(Data.str(coin, "percent_change_utc0"));
    }

    private Set<String> currencies(State st, String book) {
        Set<String> out = new LinkedHashSet<>();
        for (Rec r : st.recs) if (r.book.equals(book)) out.add(r.currency_id);
        return out;
    }

    private Hold hold(State st, String book, String currencyId, long until) throws ApiException {
        Hold h = new Hold();
        for (Rec r : st.recs) {
            if (!r.book.equals(book) || !r.currency_id.equals(currencyId) || r.buy_time > until) continue;
            double cost = r.amount * r.cost_price / rate(r.anchor);
            if (r.is_buy == 1) {
                h.buyAmount += r.amount;
                h.buyCost += cost;
            } else {
                h.sellAmount += r.amount;
                h.sellCost += cost;
            }
        }
        return h;
    }

    private JsonObject holding(State st, String book, String currencyId, Request req) throws ApiException {
        Hold h = hold(st, book, currencyId, Long.MAX_VALUE);
        JsonObject coin = priceCoin(st, book, currencyId);
        JsonObject o = new JsonObject();
        o.addProperty("currency_id", currencyId);
        o.addProperty("symbol", Data.str(coin, "symbol"));
        o.addProperty("logo", req.staticUrl(Data.str(coin, "logo")));
        o.addProperty("market_id", Data.str(coin, "market_id"));
        o.addProperty("market_name", Data.str(coin, "market_name"));
        o.addProperty("amount", h.amount());
        o.addProperty("currency_price", price(coin));
        o.addProperty("total_value", h.amount() * price(coin));
        o.addProperty("total_net_cost", h.cost());
        o.addProperty("today_percent", percent(coin));
        o.addProperty("assetBookId", book);
        return o;
    }

    private JsonArray holdings(State st, String book, Request req, String keyword) throws ApiException {
        List<JsonObject> list = new ArrayList<>();
        for (String cur : currencies(st, book)) {
            JsonObject main = coinEntries(cur).get(0);
            String text = (Data.str(main, "symbol") + " " + Data.str(main, "name")).toLowerCase(Locale.ROOT);
            if (keyword == null || text.contains(keyword.toLowerCase(Locale.ROOT))) list.add(holding(st, book, cur, req));
        }
        list.sort(Comparator.comparingDouble((JsonObject o) -> o.get("total_value").getAsDouble()).reversed());
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    private double principal(State st, String book) throws ApiException {
        double sum = 0;
        for (Cost c : st.costs) if (c.book.equals(book)) sum += (c.is_in == 1 ? 1 : -1) * c.cost / rate(c.anchor);
        return sum;
    }

    /** Worth at today's prices of what the book held at the time, less its net cost. */
    private double income(State st, String book, long until) throws ApiException {
        double sum = 0;
        for (String cur : currencies(st, book)) {
            Hold h = hold(st, book, cur, until);
            sum += h.amount() * price(priceCoin(st, book, cur)) - h.cost();
        }
        return sum;
    }

    private double cost(State st, String book, long until) throws ApiException {
        double sum = 0;
        for (String cur : currencies(st, book)) sum += hold(st, book, cur, until).cost();
        return sum;
    }

    // ---- handlers ----

    private synchronized Object summary(Request req) throws ApiException {
        State st = state(req);
        String book = book(req, "asset_book_id");
        JsonArray list = holdings(st, book, req, null);
        double value = 0, cost = 0, change = 0;
        for (JsonElement e : list) {
            JsonObject h = e.getAsJsonObject();
            double v = h.get("total_value").getAsDouble();
            value += v;
            cost += h.get("total_net_cost").getAsDouble();
            change += v - v / (1 + h.get("today_percent").getAsDouble() / 100);
        }
        boolean hasPrincipal = st.costs.stream().anyMatch(c -> c.book.equals(book));
        JsonObject btc = null;
        for (List<JsonObject> entries : coinsByCurrency.values()) if ("BTC".equals(Data.str(entries.get(0), "symbol"))) btc = entries.get(0);
        JsonObject o = new JsonObject();
        o.addProperty("assetBookId", book);
        o.addProperty("bookName", bookName(book));
        o.addProperty("totalCost", hasPrincipal ? principal(st, book) : cost);
        o.addProperty("totalValue", value);
        o.addProperty("total_equal_btc", btc == null ? 0 : value / price(btc));
        o.addProperty("change_today", change);
        o.add("assetList", list);
        return o;
    }

    private synchronized Object search(Request req) throws ApiException {
        State st = state(req);
        String keyword = req.require("keyword");
        JsonArray out = new JsonArray();
        for (JsonElement e : config.getAsJsonArray("books")) {
            String id = Data.str(e.getAsJsonObject(), "id");
            JsonArray list = holdings(st, id, req, keyword);
            if (list.isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("bookId", id);
            o.addProperty("bookName", bookName(id));
            o.add("assetList", list);
            out.add(o);
        }
        return out;
    }

    private synchronized Object detail(Request req) throws ApiException {
        State st = state(req);
        String book = book(req, "asset_book_id");
        String cur = req.require("currency_id");
        List<Rec> recs = new ArrayList<>();
        for (Rec r : st.recs) if (r.book.equals(book) && r.currency_id.equals(cur)) recs.add(r);
        if (recs.isEmpty()) throw ApiException.notFound("the book holds no such coin: " + cur);
        recs.sort(Comparator.comparingLong((Rec r) -> r.buy_time).reversed());
        JsonObject coin = priceCoin(st, book, cur);
        Hold h = hold(st, book, cur, Long.MAX_VALUE);
        JsonObject o = holding(st, book, cur, req);
        double value = o.get("total_value").getAsDouble();
        o.addProperty("total_amount", h.amount());
        o.addProperty("avg_buy", h.buyAmount > 0 ? h.buyCost / h.buyAmount : 0);
        o.addProperty("avg_sell", h.sellAmount > 0 ? h.sellCost / h.sellAmount : 0);
        o.addProperty("change_today", value - value / (1 + percent(coin) / 100));
        JsonObject info = coin.deepCopy();
        info.addProperty("logo", req.staticUrl(Data.str(coin, "logo")));
        int scale = Math.max(2, new BigDecimal(Data.str(coin, "price_usd")).scale());
        double open = price(coin) / (1 + percent(coin) / 100);
        info.addProperty("priceHighDisplay", BigDecimal.valueOf(Math.max(open, price(coin))).setScale(scale, RoundingMode.HALF_UP).toPlainString());
        info.addProperty("priceLowDisplay", BigDecimal.valueOf(Math.min(open, price(coin))).setScale(scale, RoundingMode.HALF_UP).toPlainString());
        info.addProperty("currencyOnMarketId", Data.str(coin, "id"));
        o.add("currency_info", info);
        JsonArray list = new JsonArray();
        for (Rec r : recs) {
            JsonObject j = StubServer.GSON.toJsonTree(r).getAsJsonObject();
            j.remove("book");
            j.addProperty("assetBookId", r.book);
            j.addProperty("symbol", Data.str(coin, "symbol"));
            j.addProperty("logo", req.staticUrl(Data.str(coin, "logo")));
            j.addProperty("market_name", r.market_id == null ? null : marketNames.get(r.market_id));
            j.addProperty("cost_price_cny", r.cost_price / rate(r.anchor));
            j.addProperty("currency_price", price(coin));
            j.addProperty("total_value", r.amount * price(coin));
            j.addProperty("today_percent", percent(coin));
            list.add(j);
        }
        o.add("arrayList", list);
        return o;
    }

    /** Fills a record from the request: coin, amount, unit price and its currency, place, time, remark. */
    private void fill(Rec r, Request req) throws ApiException {
        r.currency_id = req.require("currency_id");
        coinEntries(r.currency_id);
        r.amount = number(req, "amount", true);
        r.cost_price = number(req, "cost_price", false);
        r.anchor = req.require("anchor");
        rate(r.anchor);
        r.type = req.intParam("type", 1, 1, 2);
        r.market_id = r.type == 1 ? req.param("market_id", null) : null;
        if (r.market_id != null && !marketNames.containsKey(r.market_id)) throw ApiException.notFound("unknown market_id: " + r.market_id);
        r.wallet = r.type == 2 ? req.param("wallet", "") : null;
        r.buy_time = time(req, "buy_time");
        r.remark = req.param("remark", "");
    }

    private Rec record(State st, Request req) throws ApiException {
        String id = req.require("id");
        for (Rec r : st.recs) if (String.valueOf(r.id).equals(id)) return r;
        throw ApiException.notFound("no such record: " + id);
    }

    private static JsonObject idOf(long id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return o;
    }

    /** A sale may not take more than the book holds at the sale's time. */
    private synchronized Object add(Request req) throws ApiException {
        State st = state(req);
        Rec r = new Rec();
        r.book = defaultBook();
        r.is_buy = req.intParam("is_buy", 1, 0, 1);
        fill(r, req);
        if (r.is_buy == 0) {
            double held = hold(st, r.book, r.currency_id, r.buy_time).amount();
            if (r.amount > held + 1e-9) throw ApiException.badRequest("cannot sell " + r.amount + ": the book holds " + held);
        }
        r.id = st.nextId++;
        st.recs.add(r);
        return idOf(r.id);
    }

    private synchronized Object edit(Request req) throws ApiException {
        State st = state(req);
        Rec r = record(st, req);
        Rec changed = StubServer.GSON.fromJson(StubServer.GSON.toJson(r), Rec.class);
        fill(changed, req);
        st.recs.set(st.recs.indexOf(r), changed);
        return idOf(r.id);
    }

    private synchronized Object delete(Request req) throws ApiException {
        State st = state(req);
        Rec r = record(st, req);
        st.recs.remove(r);
        return idOf(r.id);
    }

    private synchronized Object deleteCurrency(Request req) throws ApiException {
        State st = state(req);
        String book = book(req, "asset_book_id");
        String cur = req.require("currency_id");
        if (!st.recs.removeIf(r -> r.book.equals(book) && r.currency_id.equals(cur))) {
            throw ApiException.notFound("the book holds no such coin: " + cur);
        }
        return null;
    }

    /** Moves a record (id) or all of a book's records of a coin (asset_book_id, currency_id) to to_book_id. */
    private synchronized Object transfer(Request req) throws ApiException {
        State st = state(req);
        String to = req.require("to_book_id");
        if (bookName(to) == null) throw ApiException.notFound("unknown asset book: " + to);
        List<Rec> moving = new ArrayList<>();
        if (req.param("id") != null) {
            moving.add(record(st, req));
        } else {
            String book = book(req, "asset_book_id");
            String cur = req.require("currency_id");
            for (Rec r : st.recs) if (r.book.equals(book) && r.currency_id.equals(cur)) moving.add(r);
            if (moving.isEmpty()) throw ApiException.notFound("the book holds no such coin: " + cur);
        }
        for (Rec r : moving) {
            if (r.book.equals(to)) throw ApiException.badRequest("already in book " + to);
        }
        for (Rec r : moving) r.book = to;
        return null;
    }

    private Object exchangeList(Request req) throws ApiException {
        JsonArray list = new JsonArray();
        for (JsonObject c : coinEntries(req.require("currency_id"))) {
            JsonObject m = new JsonObject();
            m.addProperty("id", Data.str(c, "market_id"));
            m.addProperty("name", Data.str(c, "market_name"));
            m.addProperty("searchField", Data.str(c, "market_name") + " " + Data.str(c, "market_id"));
            list.add(m);
        }
        JsonObject o = new JsonObject();
        o.add("marketList", list);
        return o;
    }

    private synchronized Object priceExchange(Request req) throws ApiException {
        State st = state(req);
        String book = book(req, "asset_book_id");
        String cur = req.require("currency_id");
        String market = req.require("market_id");
        if (coinEntries(cur).stream().noneMatch(c -> market.equals(Data.str(c, "market_id")))) {
            throw ApiException.notFound("market " + market + " does not trade currency " + cur);
        }
        st.priceMarket.put(book + "/" + cur, market);
        return null;
    }

    /** The profit at the end of each of the last 30 days (the last point now). */
    private synchronized Object incomeTrend(Request req) throws ApiException {
        State st = state(req);
        String book = book(req, "asset_book_id");
        long now = StartApi.now();
        JsonArray list = new JsonArray();
        for (int i = 29; i >= 0; i--) {
            long t = Math.min(now, (now / DAY - i + 1) * DAY - 1);
            JsonObject p = new JsonObject();
            p.addProperty("time", t);
            p.addProperty("income", income(st, book, t));
            list.add(p);
        }
        return StartApi.listOf(list);
    }

    /** For each of the last 6 months (UTC), what the profit grew in it against the cost at its end. */
    private synchronized Object monthIncomePercent(Request req) throws ApiException {
        State st = state(req);
        String book = book(req, "asset_book_id");
        long now = StartApi.now();
        JsonArray out = new JsonArray();
        for (int i = 5; i >= 0; i--) {
            YearMonth month = YearMonth.now(ZoneOffset.UTC).minusMonths(i);
            long start = month.atDay(1).atStartOfDay().toEpochSecond(ZoneOffset.UTC) - 1;
            long end = Math.min(now, month.plusMonths(1).atDay(1).atStartOfDay().toEpochSecond(ZoneOffset.UTC) - 1);
            double cost = cost(st, book, end);
            JsonObject p = new JsonObject();
            p.addProperty("time", end);
            p.addProperty("income_percent", cost > 0 ? (income(st, book, end) - income(st, book, start)) * 100 / cost : 0);
            out.add(p);
        }
        return out;
    }

    private synchronized Object costList(Request req) throws ApiException {
        State st = state(req);
        String book = book(req, "asset_book_id");
        List<Cost> costs = new ArrayList<>();
        for (Cost c : st.costs) if (c.book.equals(book)) costs.add(c);
        costs.sort(Comparator.comparingLong((Cost c) -> c.time).reversed());
        JsonArray list = new JsonArray();
        for (Cost c : costs) {
            JsonObject j = StubServer.GSON.toJsonTree(c).getAsJsonObject();
            j.remove("book");
            list.add(j);
        }
        JsonObject o = StartApi.listOf(list);
        o.addProperty("principal", principal(st, book));
        return o;
    }

    private synchronized Object saveCost(Request req, boolean update) throws ApiException {
        State st = state(req);
        String book = book(req, "asset_book_id");
        Cost c = new Cost();
        if (update) {
            c = findCost(st, book, req);
        }
        int source = req.requireInt("source", 1, 10_000);
        int in = req.requireInt("is_in", 0, 1);
        double cost = number(req, "cost", true);
        String anchor = req.require("anchor");
        rate(anchor);
        c.sourceId = source;
        c.is_in = in;
        c.cost = cost;
        c.anchor = anchor;
        c.time = time(req, "time");
        c.remark = req.param("remark", "");
        if (!update) {
            c.book = book;
            c.id = st.nextId++;
            st.costs.add(c);
        }
        return idOf(c.id);
    }

    private Cost findCost(State st, String book, Request req) throws ApiException {
        String id = req.require("id");
        for (Cost c : st.costs) if (c.book.equals(book) && String.valueOf(c.id).equals(id)) return c;
        throw ApiException.notFound("no such principal record: " + id);
    }

    private synchronized Object deleteCost(Request req) throws ApiException {
        State st = state(req);
        Cost c = findCost(st, book(req, "asset_book_id"), req);
        st.costs.remove(c);
        return idOf(c.id);
    }

    private synchronized Object addWallet(Request req) throws ApiException {
        State st = state(req);
        String address = req.require("address");
        if (address.length() > 128) throw ApiException.badRequest("address too long");
        if (st.wallets.contains(address)) throw ApiException.badRequest("address already added: " + address);
        st.wallets.add(address);
        return st.wallets;
    }

    private synchronized Object deleteWallet(Request req) throws ApiException {
        State st = state(req);
        if (!st.wallets.remove(req.require("address"))) throw ApiException.notFound("no such address");
        return st.wallets;
    }

    /** The user's favourite coins, one entry a currency. */
    private Object favoriteCoins(Request req) throws ApiException {
        JsonArray list = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (String id : user(req).favoritesCopy()) {
            JsonObject c = data.coin(id);
            if (c == null || !seen.add(Data.str(c, "currency_id"))) continue;
            c.addProperty("logo", req.staticUrl(Data.str(c, "logo")));
            list.add(c);
        }
        JsonObject o = StartApi.listOf(list);
        o.addProperty("page", 1);
        o.addProperty("size", list.size());
        o.addProperty("total", list.size());
        return o;
    }

    /** "history": the markets of the user's records, latest first; "list": every market. */
    private synchronized Object markets(Request req) throws ApiException {
        List<Rec> recs = new ArrayList<>(state(req).recs);
        recs.sort(Comparator.comparingLong((Rec r) -> r.buy_time).reversed());
        Set<String> used = new LinkedHashSet<>();
        for (Rec r : recs) if (r.market_id != null) used.add(r.market_id);
        JsonObject o = new JsonObject();
        o.add("history", marketArray(used));
        o.add("list", marketArray(marketNames.keySet()));
        return o;
    }

    private JsonArray marketArray(Set<String> ids) {
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject m = new JsonObject();
            m.addProperty("id", id);
            m.addProperty("name", marketNames.get(id));
            m.addProperty("searchField", marketNames.get(id) + " " + id);
            out.add(m);
        }
        return out;
    }
}
