package com.zoho.salesiqembed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.listeners.InitListener;
import com.zoho.livechat.android.models.SalesIQChat;

/**
 * Stand-in for the Zoho SalesIQ chat SDK (a chat service, not rebuilt here). Init succeeds and
 * follows the activity in front, the settings are kept, and showing the chat opens a plain window
 * saying that no agent is reachable.
 */
public class ZohoSalesIQ {
    static String language;
    static int theme;

    public static void init(Application application, String appKey, String accessKey, Object config, InitListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { ZohoLiveChat.getApplicationManager().setCurrentActivity(a); }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) {
                if (ZohoLiveChat.getApplicationManager().getCurrentActivity() == a) {
                    ZohoLiveChat.getApplicationManager().setCurrentActivity(null);
                }
            }
        });
        // Success is reported at once, without checking the keys or reaching the service;
        // onInitError is never called.
        listener.onInitSuccess();
    }

    public static void syncThemeWithOS(boolean sync) {
    }

    public static void setTheme(int themeRes) {
        theme = themeRes;
    }

    /**
     * Empty: no launcher button appears, unlike SalesIQ, which shows a floating one when true.
     */
    public static void showLauncher(boolean show) {
    }

    public static class Chat {
        public static SalesIQChat recentChat;

        public static void setLanguage(String code) {
            language = code;
        }

        public static void show() {
            if (recentChat == null) {
                recentChat = new SalesIQChat(String.valueOf(System.currentTimeMillis()));
            }
            new AlertDialog.Builder(ZohoLiveChat.getApplicationManager().getCurrentActivity())
                    .setTitle("Chat")
                    .setMessage("Support chat (" + language + "): no agent is reachable from this build.")
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }

        public static void openNewChat() {
            recentChat = null;
            show();
        }

        /**
         * Empty: recentChat stays set, while SalesIQ ends that visit.
         */
        public static void endChat(String visitId) {
        }
    }
}
