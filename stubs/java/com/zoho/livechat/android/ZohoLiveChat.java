package com.zoho.livechat.android;

import android.app.Activity;

/** Stand-in for the Zoho SalesIQ chat SDK (not rebuilt here): the activity the chat opens over. */
public class ZohoLiveChat {
    public static class ApplicationManager {
        private Activity currentActivity;

        public Activity getCurrentActivity() {
            return currentActivity;
        }

        public void setCurrentActivity(Activity activity) {
            currentActivity = activity;
        }
    }

    private static final ApplicationManager MANAGER = new ApplicationManager();

    public static ApplicationManager getApplicationManager() {
        return MANAGER;
    }
}
