package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

/** Stand-in for the Umeng analytics SDK (an analytics service, not rebuilt here): events are logged. */
public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
    }

    /**
     * Only logged, where Umeng would record the event for upload.
     */
    public static void onEvent(Context context, String eventId) {
        if (UMConfigure.isInit()) {
            Log.i("MobclickAgent", "event " + eventId);
        }
    }

    public static void onEvent(Context context, String eventId, String label) {
        if (UMConfigure.isInit()) {
            Log.i("MobclickAgent", "event " + eventId + " " + label);
        }
    }
}
