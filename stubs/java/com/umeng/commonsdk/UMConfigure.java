package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK (an analytics service; its served build fails the JVM's
 * bytecode verifier, so it can't run here). Init only notes that analytics is on.
 */
public class UMConfigure {
    static boolean initialized;

    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = true;
    }

    public static boolean isInit() {
        return initialized;
    }
}
