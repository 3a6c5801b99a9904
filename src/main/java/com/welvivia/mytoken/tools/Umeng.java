/*
 * Sends fixed-name analytics events through MobclickAgent, with the application instance as
 * context. Each method sends one event and keeps no state; only the news share adds a value.
 */
package com.welvivia.mytoken.tools;

import com.umeng.analytics.MobclickAgent;
import com.welvivia.mytoken.library.BaseApplication;

/**
 * Analytics events of the app.
 */
public class Umeng {
    public static void adSplashShow() {
        MobclickAgent.onEvent(BaseApplication.getInstance(), "ad_splash_show");
    }

    public static void adSplashSkip() {
        MobclickAgent.onEvent(BaseApplication.getInstance(), "ad_splash_skip");
    }

    public static void adFutureTopShow() {
        MobclickAgent.onEvent(BaseApplication.getInstance(), "ad_future_top_show");
    }

    public static void adSplashClick() {
        MobclickAgent.onEvent(BaseApplication.getInstance(), "ad_splash_click");
    }

    public static void newsFlashShare(String newsId) {
        // The news id goes along with the event, so shares can be told apart per item.
        MobclickAgent.onEvent(BaseApplication.getInstance(), "news_flash_share", newsId);
    }

    public static void adNewsClick() {
        MobclickAgent.onEvent(BaseApplication.getInstance(), "ad_news_click");
    }

    public static void adNewsShow() {
        MobclickAgent.onEvent(BaseApplication.getInstance(), "ad_news_show");
    }
}
