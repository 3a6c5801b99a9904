package com.welvivia.mytoken;

import android.os.Handler;

/**
 * gHandler is null until initHandler runs. new Handler() binds to the calling thread's Looper, and
 * onCreate calls it, so it posts to the main thread.
 */
public class HandlerHolder {
    public static Handler gHandler;

    public static void initHandler() {
        gHandler = new Handler();
    }
}
