package com.welvivia.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** A user kept in memory for the life of the server. */
public final class User {
    public final String userId;
    public final String udid;
    public volatile String nickname;
    public volatile String avatar = "";
    public volatile String phone = "";
    public volatile int isAdmin;
    /** Coin ids (Coin "id") the user marked as favourite; guard with synchronized(favorites). */
    public final List<String> favorites = new ArrayList<>();

    public User(String userId, String udid, String nickname) {
        this.userId = userId;
        this.udid = udid;
        this.nickname = nickname;
    }

    /** The public profile, without the token. */
    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("nickname", nickname);
        o.addProperty("avatar", avatar);
        o.addProperty("is_admin", isAdmin);
        o.addProperty("phone", phone);
        return o;
    }

    public List<String> favoritesCopy() {
        synchronized (favorites) {
            return new ArrayList<>(favorites);
        }
    }
}
