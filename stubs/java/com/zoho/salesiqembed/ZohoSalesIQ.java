package com.zoho.salesiqembed;

import android.app.AlertDialog;
import android.app.Application;

import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.listeners.InitListener;
import com.zoho.livechat.android.models.SalesIQChat;

/**
 * Stand-in for the Zoho SalesIQ chat SDK (a chat service, not rebuilt here). Init succeeds, the
 * settings are kept, and showing the chat opens a plain window saying that no agent is reachable.
 */
public class ZohoSalesIQ {
    static String language;
    static int theme;

    public static void init(Application application, String appKey, String accessKey, Object config, InitListener listener) {
        listener.onInitSuccess();
    }

    public static void syncThemeWithOS(boolean sync) {
    }

    public static void setTheme(int themeRes) {
        theme = themeRes;
    }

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

        public static void endChat(String visitId) {
        }
    }
}
