package com.welvivia.mytoken;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import dev.b3nedikt.restring.Restring;
import dev.b3nedikt.reword.RewordInterceptor;
import dev.b3nedikt.viewpump.ViewPump;

import com.welvivia.mytoken.about.LanguageUtils;
import com.welvivia.mytoken.about.MTContextWrapper;
import com.welvivia.mytoken.account.SettingHelper;
import com.welvivia.mytoken.base.socket.ListSocketClient;
import com.welvivia.mytoken.base.socket.SocketClient;
import com.welvivia.mytoken.base.tools.DialogUtils;
import com.welvivia.mytoken.base.ui.activity.UmengActivity;
import com.welvivia.mytoken.db.local.AdHelper;
import com.welvivia.mytoken.floatwindow.FloatSettingActivity;
import com.welvivia.mytoken.library.BaseApplication;
import com.welvivia.mytoken.library.tool.ResourceUtils;
import com.welvivia.mytoken.library.tool.ToastUtils;
import com.welvivia.mytoken.tools.LogT;
import com.welvivia.mytoken.tools.ProcessUtils;
import com.welvivia.mytoken.trade.FlutterBoostBottomSheetActivity;
import com.welvivia.mytoken.widget.TokenWidgetProvider;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.igexin.sdk.PushManager;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.snow.sai.jonsnow.MatryoshkaBox;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.twitter.sdk.android.core.Twitter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.listeners.InitListener;
import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.livechat.android.utils.LiveChatUtil;
import com.zoho.salesiqembed.ZohoSalesIQ;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.zzhoujay.richtext.RichText;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.util.Locale;

/**
 * Application singleton that also counts started activities, so sockets open when the app comes to
 * the foreground and the list socket closes when it leaves.
 */
public class AppApplication extends BaseApplication implements Application.ActivityLifecycleCallbacks {

    private static AppApplication application;
    private static final String APP_ID = "";
    /**
     * Number of started but not yet stopped activities; 0 means the app is in the background (see
     * isInBack).
     */
    private int activityCount = 0;
    public IWXAPI iwxApi;
    private Activity targetActivity;
    /**
     * Volatile because the init listener callback sets it and other code reads it. It is set true
     * only on successful init and never reset here.
     */
    public static volatile boolean gZohoSalesIQInit = false;

    /**
     * Runs last in onCreate. The getResources() result is discarded; the call only runs the
     * override below, which routes through Restring.wrapResources.
     */
    private void initRestring() {
        Restring.init(this);
        Restring.setLocale(LanguageUtils.getLanguageLocal(this));
        ViewPump.init(RewordInterceptor.INSTANCE);

        getResources();
    }

    /**
     * isOpen marks a user request to open the chat. Only then do init failures show the timeout
     * toast, and on success the same flag is passed to setupZohoSalesIQ. Startup passes false, so
     * failures stay silent.
     */
    public static void initZohoSalesIQ(final boolean isOpen) {
        try {
            ZohoSalesIQ.init(AppApplication.getInstance(),
                    "YOUR_ZOHO_SALESIQ_APP_KEY",
                    "YOUR_ZOHO_SALESIQ_ACCESS_KEY",
                    null, new InitListener() {
                        @Override
                        public void onInitError(int errorCode, String errorMessage) {
                            if (isOpen) {
                                ToastUtils.makeToast(R.string.timeout);
                            }
                        }

                        @Override
                        public void onInitSuccess() {
                            gZohoSalesIQInit = true;
                            setupZohoSalesIQ(isOpen);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            if (isOpen) {
                ToastUtils.makeToast(R.string.timeout);
            }
        }
    }

    /**
     * Always applies language, theme and a hidden launcher. The theme is the dark style in night
     * mode and the dark action bar style otherwise. Opening the chat needs an activity from the
     * application manager. If none is set, the current Umeng activity is supplied; if there is
     * still none, the user gets the timeout toast and nothing opens.
     */
    public static void setupZohoSalesIQ(boolean isOpen) {
        try {
            setupZohoSalesIQLanguage();
            ZohoSalesIQ.syncThemeWithOS(false);
            ZohoSalesIQ.setTheme(SettingHelper.isNightMode() ? R.style.Theme_SalesIQ_Base_Dark :
                    R.style.Theme_SalesIQ_Base_DarkActionBar);
            ZohoSalesIQ.showLauncher(false);
            if (isOpen) {
                // open an ongoing session
                if (ZohoLiveChat.getApplicationManager().getCurrentActivity() == null) {
                    ZohoLiveChat.getApplicationManager().setCurrentActivity(UmengActivity.gCurrentActivity);
                }
                if (ZohoLiveChat.getApplicationManager().getCurrentActivity() == null) {
                    ToastUtils.makeToast(R.string.timeout);
                    return;
                }
                // With a previous chat the user chooses to continue it or start a new one; without
                // one the chat window opens directly.
                final SalesIQChat recentChat = LiveChatUtil.getRecentChat();
                //Retrieving the latest chat session.
                if (recentChat != null) {
                    DialogUtils.showNormalDialog(ZohoLiveChat.getApplicationManager().getCurrentActivity(), "", ResourceUtils.getResString(R.string.session_notify)
                            , ResourceUtils.getResString(R.string.continue_session)
                            , ResourceUtils.getResString(R.string.create_new_session), new DialogUtils.OnAction() {
                                @Override
                                public void onPositive() {
                                    try {
                                        ZohoSalesIQ.Chat.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtils.makeToast(R.string.timeout);
                                    }
                                }

                                @Override
                                public void onNeutral() {
                                }

                                @Override
                                public void onNegative() {
                                    try {
                                        ZohoSalesIQ.Chat.openNewChat();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtils.makeToast(R.string.timeout);
                                    }
                                    // end ongoing session
                                    try {
                                        ZohoSalesIQ.Chat.endChat(recentChat.getVisitid());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                } else {
                    ZohoSalesIQ.Chat.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (isOpen) {
                ToastUtils.makeToast(R.string.timeout);
            }
        }
    }

    /**
     * Maps the app locale to the chat language code. Locale.equals is exact, so only zh_TW becomes
     * "zh_TW" while zh_HK stays "zh". "id" becomes "in", e.g. Indonesian is sent as "in".
     */
    public static void setupZohoSalesIQLanguage() {
        try {
            Locale locale = LanguageUtils.getLanguageLocal(AppApplication.getInstance());
            String language = locale.getLanguage();
            if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
                language = "zh_TW";
            }
            if (language.equals("id")) {
                language = "in";
            }
            ZohoSalesIQ.Chat.setLanguage(language);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * app退出
     */
    public void AppExit() {
        // Kills the package's background processes, then this process. System.exit runs only if
        // killProcess returns.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (am != null) {
            am.killBackgroundProcesses(getPackageName());
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    protected void attachBaseContext(Context base) {
        LanguageUtils.checkSystemLocal(base);
        // From Android N the base context is wrapped with the app's chosen locale; older versions
        // get the unwrapped context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.attachBaseContext(MTContextWrapper.wrap(base, LanguageUtils.getLanguageLocal(base)));
        } else {
            super.attachBaseContext(base);
        }
        // Runs only after super.attachBaseContext has attached the context.
        MultiDex.install(this);
    }

    /**
     * @return The name of the current process
     */
    public String getProcessName(Context context) {
        // Returns null for a null context or when no running process matches this pid.
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    public void initWeb() {
        com.snow.sai.jonsnow.g_2.a();
        MatryoshkaBox.a();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        HandlerHolder.initHandler();

        // From Android P, every process other than the main one that uses WebView needs its own
        // data directory suffix. It must be set before any WebView is created, including the one
        // built further down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!BuildConfig.APPLICATION_ID.equals(processName)) {//判断不等于默认进程名称
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        }

        com.snow.sai.apptools.aidl.d_2.h(this, R.mipmap.ic_launcher);
        RichText.initCacheDir(this);
        try {
            WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", ""));
        } catch (UnsatisfiedLinkError e) {
            // native library unavailable; ignored
        }
        PushManager.getInstance().initialize(this);
        Twitter.initialize(this);

        iwxApi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        iwxApi.registerApp(APP_ID);
        // 初始化日志打印
        LogT.init(BuildConfig.DEBUG);

        //to avoid night mode issue
        try {
            // Must stay after setDataDirectorySuffix, since creating a WebView fixes the data
            // directory for this process.
            new WebView(getApplicationContext());
        } catch (Exception e) {
            Log.e("-", "Got exception while trying to instantiate WebView " +
                    "to avoid night mode issue. Ignoring problem.", e);
        }
        // 0: follow system, 2: night, otherwise day
        int themeMode = SettingHelper.isThemeMode();
        // Only follow-system mode writes the night and system flags; explicit day or night leaves
        // the stored flags unchanged.
        if (themeMode == 0) {
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                SettingHelper.setNightMode(true);
                SettingHelper.setSystemMode(true);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                SettingHelper.setNightMode(false);
                SettingHelper.setSystemMode(false);
            }
        } else if (themeMode == 2) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        // Registered before any activity starts, so the first onActivityStarted sees activityCount
        // 0 and opens the sockets.
        registerActivityLifecycleCallbacks(this);
        UMConfigure.init(application, 1,
                "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

        // false keeps init failures silent at startup.
        initZohoSalesIQ(false);

        // The widget is refreshed only from the main process.
        if (ProcessUtils.isMainProcess(this)) {
            TokenWidgetProvider.updateWidget();
        }

        initFlutterBoost();

        initRestring();
    }

    public static AppApplication getInstance() {
        return application;
    }

    /**
     * Every Flutter route opens in FlutterBoostBottomSheetActivity with a transparent background.
     * Native route pushes are ignored.
     */
    private void initFlutterBoost() {
        FlutterBoost.instance().setup(
                this,
                new FlutterBoostDelegate() {
                    @Override
                    public void pushNativeRoute(FlutterBoostRouteOptions options) {
                    }

                    @Override
                    public void pushFlutterRoute(FlutterBoostRouteOptions options) {
                        Intent intent =
                                new FlutterBoostActivity
                                        .CachedEngineIntentBuilder(FlutterBoostBottomSheetActivity.class)
                                        .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.transparent)
                                        .destroyEngineWithActivity(false)
                                        .uniqueId(options.uniqueId())
                                        .url(options.pageName())
                                        .urlParams(options.arguments())
                                        .build(FlutterBoost.instance().currentActivity());
                        FlutterBoost.instance().currentActivity().startActivity(intent);
                    }

                    @Override
                    public boolean popRoute(FlutterBoostRouteOptions options) {
                        return FlutterBoostDelegate.super.popRoute(options);
                    }
                },
                engine -> {
                    // Builds a message that is never used; the engine callback has no effect.
                    StringBuilder sb = new StringBuilder();
                    sb.append("initFlutterBoost: ");
                    sb.append(engine.toString());
                });
    }

    /**
     * Every resource lookup in the application, including the one in initRestring, goes through
     * Restring.wrapResources.
     */
    @Override
    public Resources getResources() {
        return Restring.wrapResources(this, super.getResources());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Connects both sockets whenever the count is 0, i.e. the first activity coming to the
        // foreground. This check runs even for a null activity.
        if (activityCount == 0) {
            SocketClient.getInstance().initConnect();
            ListSocketClient.getInstance().initConnect();
        }
        // A null activity is not counted, so the next start still sees 0 and connects again.
        if (activity == null) {
            return;
        }
        targetActivity = activity;
        activityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Cleared only when the activity last started stops. The next one starts before the
        // previous one stops, so a stop of an earlier activity leaves the next one in place.
        if (targetActivity == activity) {
            targetActivity = null;
        }
        // Decremented for every stop, including a stop whose start was skipped for a null
        // activity.
        activityCount--;
        // Back to 0 means the app went to the background. The daily ad check runs. The list socket
        // stays open only while the floating window is enabled, and SocketClient is never closed
        // here.
        if (activityCount == 0) {
            AdHelper.getInstance().checkTheDay();
            if (!FloatSettingActivity.isShowFloat()) {
                ListSocketClient.getInstance().close();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public Activity getTargetActivity() {
        return targetActivity;
    }

    public boolean isInBack() {
        return activityCount == 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Locale locale = LanguageUtils.getLanguageLocal(AppApplication.this);
        // The app's chosen locale replaces the system one before super, so a system language
        // change does not override the in-app language.
        newConfig.locale = locale;
        super.onConfigurationChanged(newConfig);
        LanguageUtils.checkLanguage();

        // The system night flag is always recorded; the theme only follows it in follow-system
        // mode (0).
        SettingHelper.setSystemMode((newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES);
        //判断当前模式是系统默认，还是夜间或者日间
        if (SettingHelper.isThemeMode() == 0) {
            if ((newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES) {
                //主题模式改为夜间模式
                SettingHelper.setNightMode(true);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                //主题模式改为日间模式
                SettingHelper.setNightMode(false);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        }
    }
}
