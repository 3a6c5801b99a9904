package com.welvivia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * News: the tabs and their items (news flashes, opinions, tweets, notices, ICOs, articles), votes,
 * subscriptions to authors, an author's opinions, the editors' removal, news search, coins by tag,
 * and sign-in with an account. Data: data/news.json; votes, subscriptions, removals and signed-in
 * accounts are kept in memory.
 */
public final class NewsApi implements Api {
    private final StubServer server;
    private final JsonObject news;
    /** item id -> user id -> vote (1 bullish, -1 bearish) */
    private final Map<String, Map<String, Integer>> votes = new ConcurrentHashMap<>();
    /** user id -> author ids followed */
    private final Map<String, Set<String>> subscriptions = new ConcurrentHashMap<>();
    private final Set<String> removed = ConcurrentHashMap.newKeySet();
    /** user id -> the account signed in as */
    private final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();

    public NewsApi(StubServer server) {
        this.server = server;
        try {
            news = JsonParser.parseString(Files.readString(server.data().dir().resolve("news.json"),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read news.json", e);
        }
    }

    @Override
    public void register(Router r) {
        r.get("news/tabs", req -> StartApi.listOf(news.getAsJsonArray("tabs").deepCopy()));
        r.get("news/list", this::list);
        r.post("news/point", this::point);
        r.post("news/subscribe", this::subscribe);
        r.get("news/author", this::author);
        r.post("news/admin/remove", this::remove);
        r.get("search/news", this::search);
        r.get("currency/tag", this::coinsByTag);
        r.post("user/login", this::login);
    }

    private static JsonObject byId(JsonArray array, String id) {
        for (JsonElement e : array) {
            if (id.equals(Data.str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Items not removed that pass the filter, newest first. */
    private List<JsonObject> items(Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : news.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (!removed.contains(Data.str(item, "id")) && filter.test(item)) out.add(item);
        }
        out.sort(Comparator.comparingLong(NewsApi::time).reversed());
        return out;
    }

    private static boolean inTab(JsonObject item, long tabId) {
        return Data.num(item, "tab_id", -1) == tabId;
    }

    private static boolean isOpinion(JsonObject item) {
        return inTab(item, 350);
    }

    /** Seconds of the item's "day" (days from today) at its "time" of day. */
    private static long time(JsonObject item) {
        return LocalDate.now().plusDays(Data.num(item, "day", 0)).atTime(LocalTime.parse(Data.str(item, "time")))
                .atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private JsonObject author(String id, User user) {
        JsonObject author = byId(news.getAsJsonArray("authors"), id);
        if (author == null) return null;
        JsonObject o = author.deepCopy();
        o.addProperty("is_subscribe", user != null && subscriptions.getOrDefault(user.userId, Set.of()).contains(id) ? 1 : 0);
        return o;
    }

    private static void absolute(JsonObject o, String key, Request req) {
        if (o.has(key)) o.addProperty(key, req.staticUrl(Data.str(o, key)));
    }

    private static void mediaUrls(JsonObject o, Request req) {
        if (o.has("media")) for (JsonElement m : o.getAsJsonArray("media")) absolute(m.getAsJsonObject(), "src", req);
    }

    /** An item as the app reads it, with counts and state for this user. */
    private JsonObject out(JsonObject item, Request req, User user) {
        JsonObject o = item.deepCopy();
        String id = Data.str(item, "id");
        long time = time(item);
        o.addProperty("published_at", time);
        o.addProperty("posted_at", time);
        for (String key : new String[] {"tab_id", "day", "time", "currency_ids", "author_id", "tag_ids"}) o.remove(key);
        for (String key : new String[] {"link", "logo", "img", "img_url", "media_avatar", "social_avatar"}) absolute(o, key, req);
        mediaUrls(o, req);
        if (o.has("retweet_content")) {
            absolute(o.getAsJsonObject("retweet_content"), "link", req);
            mediaUrls(o.getAsJsonObject("retweet_content"), req);
        }
        if (item.has("currency_ids")) {
            JsonObject group = new JsonObject();
            group.add("currency_ids", item.get("currency_ids"));
            JsonArray coins = new JsonArray();
            for (JsonObject coin : server.data().coinsInGroup(group, null)) coins.add(coin);
            o.add("currencys", coins);
        }
        if (item.has("tag_ids")) {
            JsonArray tags = new JsonArray();
            for (JsonElement t : item.getAsJsonArray("tag_ids")) {
                JsonObject tag = byId(news.getAsJsonArray("tags"), t.getAsString()).deepCopy();
                tag.remove("currency_ids");
                tags.add(tag);
            }
            o.add("tags", tags);
        }
        if (item.has("author_id")) {
            JsonObject author = author(Data.str(item, "author_id"), user);
            absolute(author, "avatar", req);
            o.add("author_info", author);
        }
        if (item.has("full_count")) {
            Map<String, Integer> itemVotes = votes.getOrDefault(id, Map.of());
            o.addProperty("full_count", Data.num(item, "full_count", 0)
                    + itemVotes.values().stream().filter(v -> v == 1).count());
            o.addProperty("empty_count", Data.num(item, "empty_count", 0)
                    + itemVotes.values().stream().filter(v -> v == -1).count());
            o.addProperty("me_state", user == null ? 0 : itemVotes.getOrDefault(user.userId, 0));
        }
        return o;
    }

    private JsonObject page(List<JsonObject> all, Request req, User user) throws ApiException {
        int page = req.intParam("page", 1, 1, 100_000);
        int size = req.intParam("size", 20, 1, 100);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(out(all.get(i), req, user));
        JsonObject o = StartApi.listOf(list);
        o.addProperty("page", page);
        o.addProperty("size", size);
        o.addProperty("total", all.size());
        return o;
    }

    private Object list(Request req) throws ApiException {
        int tabId = req.requireInt("tab_id", 0, Integer.MAX_VALUE);
        if (byId(news.getAsJsonArray("tabs"), String.valueOf(tabId)) == null) {
            throw ApiException.notFound("unknown tab_id: " + tabId);
        }
        return page(items(i -> inTab(i, tabId) && (!isOpinion(i) || Data.num(i, "review_status", 1) == 1)),
                req, server.users().current(req));
    }

    private Object point(Request req) throws ApiException {
        User user = server.users().require(req);
        String id = req.require("id");
        int state = req.requireInt("state", -1, 1);
        List<JsonObject> found = items(i -> id.equals(Data.str(i, "id")) && i.has("full_count"));
        if (found.isEmpty()) throw ApiException.notFound("no news flash or opinion with id " + id);
        Map<String, Integer> itemVotes = votes.computeIfAbsent(id, k -> new ConcurrentHashMap<>());
        if (state == 0) itemVotes.remove(user.userId);
        else itemVotes.put(user.userId, state);
        JsonObject o = out(found.get(0), req, user);
        JsonObject answer = new JsonObject();
        for (String key : new String[] {"id", "full_count", "empty_count", "me_state"}) answer.add(key, o.get(key));
        return answer;
    }

    private Object subscribe(Request req) throws ApiException {
        User user = server.users().require(req);
        String authorId = req.require("author_id");
        int subscribe = req.requireInt("subscribe", 0, 1);
        if (author(authorId, null) == null) throw ApiException.notFound("unknown author_id: " + authorId);
        Set<String> followed = subscriptions.computeIfAbsent(user.userId, k -> ConcurrentHashMap.newKeySet());
        if (subscribe == 1) followed.add(authorId);
        else followed.remove(authorId);
        return author(authorId, user);
    }

    /** The author's opinions; the author signed in also gets those under review or turned down. */
    private Object author(Request req) throws ApiException {
        String authorId = req.require("author_id");
        User user = server.users().current(req);
        JsonObject author = author(authorId, user);
        if (author == null) throw ApiException.notFound("unknown author_id: " + authorId);
        JsonObject account = user == null ? null : accounts.get(user.userId);
        boolean own = account != null && authorId.equals(Data.str(account, "author_id"));
        JsonObject o = page(items(i -> isOpinion(i) && authorId.equals(Data.str(i, "author_id"))
                && (own || Data.num(i, "review_status", 1) == 1)), req, user);
        for (JsonElement e : o.getAsJsonArray("list")) e.getAsJsonObject().addProperty("owner_newsflash", own ? "1" : "0");
        absolute(author, "avatar", req);
        o.add("author", author);
        return o;
    }

    private Object remove(Request req) throws ApiException {
        User user = server.users().require(req);
        if (user.isAdmin != 1) throw new ApiException(403, "only editors may remove news");
        String id = req.require("id");
        if (items(i -> id.equals(Data.str(i, "id"))).isEmpty()) throw ApiException.notFound("no news with id " + id);
        removed.add(id);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        return o;
    }

    private static boolean matches(JsonObject o, String keyword) {
        for (String key : new String[] {"title", "content"}) {
            String text = Data.str(o, key);
            if (text != null && text.toLowerCase(Locale.ROOT).contains(keyword)) return true;
        }
        return false;
    }

    /** Articles (no ads), news flashes, posts (opinions passed) or calendar events matching the keyword. */
    private Object search(Request req) throws ApiException {
        String keyword = req.require("keyword").toLowerCase(Locale.ROOT);
        String type = req.require("type");
        Predicate<JsonObject> kind;
        switch (type) {
            case "article": kind = i -> inTab(i, 5) && Data.num(i, "content_type", 0) != 3; break;
            case "flash": kind = i -> inTab(i, 1); break;
            case "post": kind = i -> isOpinion(i) && Data.num(i, "review_status", 1) == 1; break;
            case "calendar": kind = null; break;
            default: throw ApiException.badRequest("unknown type: " + type + " (article, flash, post or calendar)");
        }
        if (kind != null) return page(items(kind.and(i -> matches(i, keyword))), req, server.users().current(req));
        List<JsonObject> events = new ArrayList<>();
        for (JsonElement e : news.getAsJsonArray("calendar")) {
            if (matches(e.getAsJsonObject(), keyword)) events.add(e.getAsJsonObject());
        }
        events.sort(Comparator.comparingLong(NewsApi::time));
        return page(events, req, null);
    }

    private Object coinsByTag(Request req) throws ApiException {
        String tagId = req.require("tag_id");
        JsonObject tag = byId(news.getAsJsonArray("tags"), tagId);
        if (tag == null) throw ApiException.notFound("unknown tag_id: " + tagId);
        JsonArray list = new JsonArray();
        for (JsonObject coin : server.data().coinsInGroup(tag, null)) {
            absolute(coin, "logo", req);
            list.add(coin);
        }
        return StartApi.listOf(list);
    }

    private Object login(Request req) throws ApiException {
        String email = req.require("email").toLowerCase(Locale.ROOT);
        String password = req.require("password");
        if (!server.remaining().checkCaptcha("login", req.param("geetest_challenge"), req.param("geetest_validate"))) {
            throw new ApiException(403, "captcha not passed");
        }
        JsonObject account = null;
        for (JsonElement e : news.getAsJsonArray("accounts")) {
            if (email.equals(Data.str(e.getAsJsonObject(), "email"))) account = e.getAsJsonObject();
        }
        if (account == null || !password.equals(Data.str(account, "password"))) {
            throw ApiException.unauthorized("wrong email or password");
        }
        User user = server.users().findOrCreate("account:" + email);
        user.nickname = Data.str(account, "nickname");
        user.isAdmin = (int) Data.num(account, "is_admin", 0);
        accounts.put(user.userId, account);
        JsonObject o = user.toJson();
        o.addProperty("email", email);
        o.addProperty("token", server.users().issueToken(user));
        return o;
    }
}
