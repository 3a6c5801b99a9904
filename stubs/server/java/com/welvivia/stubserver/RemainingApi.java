package com.welvivia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Prices of the floating window, invitations and share rewards, red envelopes, captcha challenges,
 * wallets, the exchange list and ETH staking (data/remaining.json plus coins.json). Keeps each
 * user's wallet (share rewards are paid into it), shares a day, envelopes handed out and open
 * captcha challenges.
 */
public final class RemainingApi implements Api {
    private final StubServer server;
    private final Data data;
    private final JsonObject file;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Map<String, BigDecimal[]>> wallets = new ConcurrentHashMap<>();
    private final Map<String, Integer> sharesByUserDay = new ConcurrentHashMap<>();
    private final Set<String> envelopesGiven = ConcurrentHashMap.newKeySet();
    private final Map<String, String> challenges = new ConcurrentHashMap<>();

    public RemainingApi(StubServer server) {
        this.server = server;
        this.data = server.data();
        try {
            file = JsonParser.parseString(Files.readString(data.dir().resolve("remaining.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read remaining.json", e);
        }
    }

    @Override
    public void register(Router r) {
        r.post("currency/refreshprice", this::refreshPrice);
        r.get("user/userinfo", req -> server.users().require(req).toJson());
        r.get("activity/invite", this::invite);
        r.post("activity/sharecandy", this::shareCandy);
        r.get("activity/redenvelopes", this::redEnvelope);
        r.post("user/startcaptcha", this::startCaptcha);
        r.get("bot/totalassets", this::botTotal);
        r.get("wallet/asset", this::walletAsset);
        r.get("wallet/withdrawlist", this::withdrawList);
        r.get("asset/showstate", req -> {
            server.users().require(req);
            return file.getAsJsonObject("wallet").get("show_state");
        });
        r.post("market/topmarketlist", this::topMarkets);
        r.get("eth/progress", this::ethProgress);
    }

    private Object refreshPrice(Request req) throws ApiException {
        JsonArray list = new JsonArray();
        for (String key : req.require("keys").split(",")) {
            JsonObject coin = data.coinByKey(key.trim());
            if (coin != null) {
                coin.addProperty("logo", req.staticUrl(Data.str(coin, "logo")));
                list.add(coin);
            }
        }
        if (list.isEmpty()) throw ApiException.notFound("no known coin in keys: " + req.param("keys"));
        return StartApi.listOf(list);
    }

    private Object invite(Request req) {
        JsonObject o = file.getAsJsonObject("invite").deepCopy();
        o.addProperty("image_url", req.staticUrl(Data.str(o, "image")));
        o.remove("image");
        o.addProperty("link", req.staticUrl(Data.str(o, "link")));
        return o;
    }

    private Object shareCandy(Request req) throws ApiException {
        User user = server.users().require(req);
        String type = req.require("share_type");
        if (!type.equals("invite")) throw ApiException.badRequest("unknown share_type: " + type);
        JsonObject invite = file.getAsJsonObject("invite");
        int perDay = (int) Data.num(invite, "times_per_day", 1);
        int done = sharesByUserDay.merge(user.userId + "/" + LocalDate.now(), 1, Integer::sum);
        if (done > perDay) throw new ApiException(1001, "no more rewarded shares today");
        Map<String, BigDecimal[]> wallet = wallet(user);
        JsonArray rewards = invite.getAsJsonArray("token_reward");
        synchronized (wallet) {
            for (JsonElement e : rewards) {
                String symbol = Data.str(e.getAsJsonObject(), "symbol");
                BigDecimal[] b = wallet.computeIfAbsent(symbol, s -> new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO});
                b[0] = b[0].add(new BigDecimal(Data.str(e.getAsJsonObject(), "amount")));
            }
        }
        JsonObject o = new JsonObject();
        o.add("token_reward", rewards.deepCopy());
        o.addProperty("times_left", perDay - done);
        return o;
    }

    private Object redEnvelope(Request req) throws ApiException {
        User user = server.users().require(req);
        long now = StartApi.now();
        for (JsonElement e : file.getAsJsonArray("red_envelopes")) {
            JsonObject env = e.getAsJsonObject();
            boolean live = data.loadedAt() + Data.num(env, "started_offset", 0) <= now
                    && now < data.loadedAt() + Data.num(env, "ended_offset", 0);
            if (live && envelopesGiven.add(user.userId + "/" + Data.str(env, "id"))) {
                JsonObject o = env.deepCopy();
                o.remove("started_offset");
                o.remove("ended_offset");
                return o;
            }
        }
        return JsonNull.INSTANCE;
    }

    private Object startCaptcha(Request req) throws ApiException {
        String scene = req.require("scene");
        if (!scene.equals("login") && !scene.equals("phone_code")) throw ApiException.badRequest("unknown scene: " + scene);
        byte[] b = new byte[16];
        random.nextBytes(b);
        String challenge = HexFormat.of().formatHex(b);
        challenges.put(challenge, scene);
        JsonObject o = new JsonObject();
        o.addProperty("success", 1);
        o.addProperty("challenge", challenge);
        o.addProperty("gt", Data.str(file.getAsJsonObject("captcha"), "gt"));
        o.addProperty("gtserver", 1);
        return o;
    }

    /**
     * For the sign-in and phone-code endpoints: whether a captcha answer is right for a challenge
     * this server gave for the scene (validate = md5(challenge)). A challenge is good for one answer.
     */
    public boolean checkCaptcha(String scene, String challenge, String validate) {
        if (challenge == null || validate == null || !scene.equals(challenges.remove(challenge))) return false;
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(challenge.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d)).equals(validate);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private BigDecimal usdPrice(String symbol) {
        if (symbol.equals("USDT") || symbol.equals("USD")) return BigDecimal.ONE;
        for (JsonObject c : data.coins()) {
            if (symbol.equals(Data.str(c, "symbol"))) return new BigDecimal(Data.str(c, "price_usd"));
        }
        return BigDecimal.ZERO;
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private Map<String, BigDecimal[]> wallet(User user) {
        return wallets.computeIfAbsent(user.userId, id -> {
            Map<String, BigDecimal[]> w = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : file.getAsJsonObject("wallet").getAsJsonObject("balances").entrySet()) {
                JsonArray b = e.getValue().getAsJsonArray();
                w.put(e.getKey(), new BigDecimal[] {b.get(0).getAsBigDecimal(), b.get(1).getAsBigDecimal()});
            }
            return w;
        });
    }

    private Object botTotal(Request req) throws ApiException {
        server.users().require(req);
        BigDecimal usd = BigDecimal.ZERO;
        for (Map.Entry<String, JsonElement> e : file.getAsJsonObject("wallet").getAsJsonObject("bot_balances").entrySet()) {
            usd = usd.add(e.getValue().getAsBigDecimal().multiply(usdPrice(e.getKey())));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total_usd", money(usd));
        o.addProperty("total_btc", usd.divide(usdPrice("BTC"), 6, RoundingMode.HALF_UP).toPlainString());
        return o;
    }

    private Object walletAsset(Request req) throws ApiException {
        Map<String, BigDecimal[]> wallet = wallet(server.users().require(req));
        JsonArray list = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        synchronized (wallet) {
            for (Map.Entry<String, BigDecimal[]> e : new TreeMap<>(wallet).entrySet()) {
                BigDecimal[] b = e.getValue();
                BigDecimal usd = b[0].add(b[1]).multiply(usdPrice(e.getKey()));
                total = total.add(usd);
                JsonObject a = new JsonObject();
                a.addProperty("coin", e.getKey());
                a.addProperty("available", b[0].toPlainString());
                a.addProperty("frozen", b[1].toPlainString());
                a.addProperty("usd_value", money(usd));
                list.add(a);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("total_usd", money(total));
        o.add("list", list);
        return o;
    }

    private Object withdrawList(Request req) throws ApiException {
        server.users().require(req);
        String coin = req.param("coin", "").toUpperCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (JsonElement e : file.getAsJsonArray("withdraw")) {
            if (Data.str(e.getAsJsonObject(), "coin").startsWith(coin)) list.add(e.deepCopy());
        }
        return StartApi.listOf(list);
    }

    private Object topMarkets(Request req) {
        Map<String, JsonObject> markets = new LinkedHashMap<>();
        for (JsonObject c : data.coins()) {
            JsonObject m = markets.computeIfAbsent(Data.str(c, "market_id"), id -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("name", Data.str(c, "market_name"));
                o.addProperty("logo", req.staticUrl("logo.png"));
                o.addProperty("pair_num", 0);
                o.addProperty("volume_24h_usd", 0.0);
                return o;
            });
            m.addProperty("pair_num", m.get("pair_num").getAsInt() + 1);
            m.addProperty("volume_24h_usd", m.get("volume_24h_usd").getAsDouble() + Double.parseDouble(Data.str(c, "volume_24h_usd")));
        }
        JsonArray list = new JsonArray();
        markets.values().stream()
                .sorted((a, b) -> Double.compare(b.get("volume_24h_usd").getAsDouble(), a.get("volume_24h_usd").getAsDouble()))
                .forEach(list::add);
        JsonObject o = new JsonObject();
        o.add("marketList", list);
        return o;
    }

    private Object ethProgress(Request req) {
        JsonObject eth = file.getAsJsonObject("eth");
        long now = StartApi.now();
        double amount = 0;
        long updated = 0;
        for (JsonElement e : eth.getAsJsonArray("deposits")) {
            long at = data.loadedAt() + Data.num(e.getAsJsonObject(), "offset", 0);
            if (at <= now) {
                amount += e.getAsJsonObject().get("amount").getAsDouble();
                updated = Math.max(updated, at);
            }
        }
        double target = eth.get("amount_target").getAsDouble();
        long perValidator = Data.num(eth, "validator_amount", 32);
        JsonObject coin = data.coinByKey(Data.str(eth, "price_key"));
        JsonObject o = new JsonObject();
        o.addProperty("amount_now", amount);
        o.addProperty("amount_target", target);
        o.addProperty("validators_now", (long) amount / perValidator);
        o.addProperty("validators_target", (long) target / perValidator);
        o.addProperty("launch_at", data.loadedAt() + Data.num(eth, "launch_offset", 0));
        o.addProperty("price", Data.str(coin, "price_display"));
        o.addProperty("price_change", Double.parseDouble(Data.str(coin, "percent_change_utc0")));
        o.addProperty("price_at", now);
        o.addProperty("updated_at", updated);
        for (String k : new String[] {"introduce", "content", "note", "note_desc", "notes", "notes_desc"}) {
            o.addProperty(k, Data.str(eth, k));
        }
        return o;
    }
}
