/*
 * Keeps the running application in a static field from its onCreate on, so helpers without a
 * context can reach it. Before that, getInstance returns null.
 */
package com.welvivia.mytoken.library;

import android.app.Application;

/**
 * The application the library code reaches through getInstance().
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    public static BaseApplication getInstance() {
        return instance;
    }
}
