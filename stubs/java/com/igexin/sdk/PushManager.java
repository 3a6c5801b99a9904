package com.igexin.sdk;

import android.content.Context;

/** Stand-in for the Getui push SDK (a push service, not rebuilt here): no messages arrive. */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Empty, where Getui would start its push service.
     */
    public void initialize(Context context) {
    }

    /** No push client id without the service. */
    public String getClientid(Context context) {
        return "";
    }
}
