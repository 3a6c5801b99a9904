/*
 * Keeps the asset configuration in preferences as JSON: saveAssetsConfig writes the whole bean
 * under one key, and getLocal reads it back.
 */
package com.welvivia.mytoken.model;

import com.google.gson.Gson;
import com.welvivia.mytoken.library.tool.PreferenceUtils;

import java.util.ArrayList;

/**
 * The asset centre's configuration from the server.
 */
public class AssetsConfigBean {
    private static final String TAG_ASSETS_CONFIG = "assetsConfig";

    public int is_open;
    public String default_book;
    public ArrayList<Book> books;

    public static class Book {
        public String id;
        public String name;
        public String currency;
    }

    public static AssetsConfigBean getLocal() {
        AssetsConfigBean saved = new Gson().fromJson(PreferenceUtils.getPrefString(TAG_ASSETS_CONFIG, ""), AssetsConfigBean.class);
        // When nothing was saved, Gson returns null, and a fresh bean stands in with is_open 0 and
        // no books.
        return saved == null ? new AssetsConfigBean() : saved;
    }

    public void saveAssetsConfig() {
        PreferenceUtils.setPrefString(TAG_ASSETS_CONFIG, new Gson().toJson(this));
    }
}
