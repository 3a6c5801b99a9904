package com.welvivia.stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** In-memory users and session tokens (token -> user). */
public final class Users {
    private final Data data;
    private final AtomicLong nextId = new AtomicLong(1001);
    private final Map<String, User> byUdid = new ConcurrentHashMap<>();
    private final Map<String, User> byId = new ConcurrentHashMap<>();
    private final Map<String, User> byToken = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public Users(Data data) {
        this.data = data;
    }

    /** Finds the user of this device or creates one (seeded from data/users.json when listed there). */
    public User findOrCreate(String udid) {
        return byUdid.computeIfAbsent(udid, u -> {
            String id = Long.toString(nextId.getAndIncrement());
            User user = new User(id, u, "User" + id);
            JsonObject seed = data.seedUser(u);
            if (seed != null) {
                if (seed.has("nickname")) user.nickname = seed.get("nickname").getAsString();
                if (seed.has("avatar")) user.avatar = seed.get("avatar").getAsString();
                if (seed.has("phone")) user.phone = seed.get("phone").getAsString();
                if (seed.has("is_admin")) user.isAdmin = seed.get("is_admin").getAsInt();
            }
            user.favorites.addAll(data.defaultFavorites());
            byId.put(id, user);
            return user;
        });
    }

    /** Issues a fresh random token for the user. Earlier tokens stay valid. */
    public String issueToken(User user) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String token = HexFormat.of().formatHex(b);
        byToken.put(token, user);
        return token;
    }

    public User byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    public User byId(String userId) {
        return userId == null ? null : byId.get(userId);
    }

    /** The user of the request's token (param or header), or null if none or invalid. */
    public User current(Request req) {
        return byToken(req.token());
    }

    /** Like {@link #current} but a 401 error when not logged in. */
    public User require(Request req) throws ApiException {
        User u = current(req);
        if (u == null) {
            throw ApiException.unauthorized(req.token() == null ? "not logged in: token missing"
                    : "invalid or expired token");
        }
        return u;
    }

    /** All users known so far. */
    public List<User> all() {
        return List.copyOf(byId.values());
    }
}
