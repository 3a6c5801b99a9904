/*
 * Runs the startup splash: it checks the phone-state permission, then doLoadDataLogic starts
 * auto-login, first-launch config and legal-currency requests, and either shows a splash ad or
 * waits a fixed delay. Each asynchronous path sets its own finish flag and calls toNext. toNext
 * leaves the screen only when the delay or ad has ended, login, config, currency and language
 * loading are done, and the ad was not tapped. As task root it opens InitSettingActivity on first
 * launch, otherwise MainActivity. The K-line period, asset config, ad tab and market group
 * requests store their results locally and never gate navigation.
 */
package com.welvivia.mytoken;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.welvivia.androidCore.DeviceInfo;
import com.welvivia.androidCore.Permission;
import com.welvivia.mytoken.about.Language;
import com.welvivia.mytoken.about.LanguageUtils;
import com.welvivia.mytoken.account.SettingHelper;
import com.welvivia.mytoken.account.setting.LegalCurrencyRequest;
import com.welvivia.mytoken.ad.SplashAdRequest;
import com.welvivia.mytoken.assets.request.AssetsConfigRequest;
import com.welvivia.mytoken.base.download.FileDownLoadHelper;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.network.TokenManager;
import com.welvivia.mytoken.base.ui.activity.BaseActivity;
import com.welvivia.mytoken.i18n.I18NViewModelFactory;
import com.welvivia.mytoken.i18n.viewmodel.I18NUIState;
import com.welvivia.mytoken.i18n.viewmodel.I18NViewModel;
import com.welvivia.mytoken.library.BaseApplication;
import com.welvivia.mytoken.library.tool.PhoneUtils;
import com.welvivia.mytoken.library.tool.PreferenceUtils;
import com.welvivia.mytoken.library.tool.ResourceUtils;
import com.welvivia.mytoken.loading.InitSettingActivity;
import com.welvivia.mytoken.login.LoginRequest;
import com.welvivia.mytoken.main.MainActivity;
import com.welvivia.mytoken.model.AdListBean;
import com.welvivia.mytoken.model.AdSplashModel;
import com.welvivia.mytoken.model.AssetsConfigBean;
import com.welvivia.mytoken.model.CoinGroup;
import com.welvivia.mytoken.model.CoinGroupList;
import com.welvivia.mytoken.model.CoinList;
import com.welvivia.mytoken.model.ConfigData;
import com.welvivia.mytoken.model.LegalCurrencyList;
import com.welvivia.mytoken.model.LinePeriod;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.model.User;
import com.welvivia.mytoken.quote.detail.period.KlinePeriodRequest;
import com.welvivia.mytoken.quote.quotelist.CurrencyListRequest;
import com.welvivia.mytoken.quote.quotelist.QuoteMainGroupRequest;
import com.welvivia.mytoken.tools.RestringHelper;
import com.welvivia.mytoken.tools.Umeng;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import pub.devrel.easypermissions.EasyPermissions;

public class LoadingActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks,
        EasyPermissions.RationaleCallbacks {
    public static final String API_CONFIG = "api_host";
    /**
     * Holds the most recent ad-tab request; each run of loadAd35 replaces it.
     */
    public static AdRequest sAd35Request;


    /**
     * Passed both to the EasyPermissions check and to the prompt.
     */
    private static final String[] PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};
    /**
     * Request code for the phone-state prompt; results come back through
     * onRequestPermissionsResult.
     */
    private static final int RC_PHONE_STATE = 101;
    /**
     * 同意权限问题 之后再次请求的时间间隔
     */
    private static final String TAG_PERMISSION_TIME = "loadingPermmisstion";
    /**
     * Intent extra set by showAd(Context); when true, onCreate keeps the activity even if it is
     * not the task root.
     */
    private static final String TAG_AD = "showAdTag";
    @Bind(R.id.img_logo)
    ImageView imgLogo;
    @Bind(R.id.tv_count_down)
    TextView tvCountDown;
    @Bind(R.id.layout_logo)
    RelativeLayout layoutLogo;
    @Bind(R.id.img_ad)
    ImageView imgAd;
    @Bind(R.id.layout_skip)
    FrameLayout layoutSkip;
    /**
     * Created in showAD; cancelled by the skip button and in whenDestroy.
     */
    private CountDownTimer countDownTimer;
    private SplashAdRequest adRequest;
    private LoginRequest loginRequest;
    private LegalCurrencyRequest currencyRequest;
    private ConfigRequest configRequest;
    private QuoteMainGroupRequest groupRequest;
    /**
     * Completion flags read by toNext; every asynchronous path sets its own flag before calling
     * toNext, so whichever path finishes last performs the navigation. isAdCLick blocks navigation
     * once the ad was tapped.
     */
    private boolean isLoginFinish, isConfigFinish, isCurrencyFinish, delayFinish, isAdCLick;
    /**
     * Set by whichever claims the screen first, a displayed ad or the fired fixed delay, so the
     * other path backs off.
     */
    private boolean isLoadAd;
    /**
     * Seconds; delay multiplies by 1000, so 2 becomes 2000 ms.
     */
    private final static int DELAY_TIME = 2;

    /**
     * Preload is triggered from up to three places (cached login, auto-login success, market tab
     * response); this flag limits it to one request per activity.
     */
    private boolean hasPreloadMarketValueList = false;

    /**
     * The lock and hasDoLogic make doLoadDataLogic run once, although phoneStatePermission and
     * every permission callback can call it.
     */
    private Object lock = new Object();
    private boolean hasDoLogic;

    private void doLoadDataLogic() {
        synchronized (lock) {
            if (hasDoLogic) {
                return;
            }
            hasDoLogic = true;
            // True only for a cached user with a token; in that case the login flag is already
            // set.
            boolean isLogin = doLogin();
            // After the first launch config and currency are marked done without requesting, so
            // toNext does not wait for them.
            if (SettingHelper.isFirstLoad()) {
                requestConfig();
                loadCurrencyData();
            } else {
                isConfigFinish = true;
                isCurrencyFinish = true;
            }

            // Only an already cached login gets a splash ad; otherwise the splash just waits the
            // fixed delay.
            if (isLogin) {
                // Offline, the last shown ad stored under AD_SPLASH is reused; if nothing parses,
                // the fixed delay is used instead.
                if (!PhoneUtils.checkNetworkEnable(AppApplication.getInstance())) {
                    try {
                        String strAd = PreferenceUtils.getPrefString("AD_SPLASH", "");
                        AdSplashModel adSplashModel = new Gson().fromJson(strAd, AdSplashModel.class);
                        if (adSplashModel != null) {
                            showAD(adSplashModel);
                        } else {
                            delay(DELAY_TIME);
                        }
                    } catch (JsonParseException e) {
                        delay(DELAY_TIME);
                    }

                } else {
                    // Online, the ad request and the delay run in parallel; the first to set
                    // isLoadAd wins.
                    requestAdConfig();
                    delay(DELAY_TIME);
                }
            } else {
                delay(DELAY_TIME);
            }
        }
    }

    /**
     * 如果已经登录过，直接跳转到主页, 否则自动登录
     */
    private boolean doLogin() {
        // A cached user plus a local token counts as logged in: the login flag is set at once and
        // a preload is attempted. Otherwise an auto-login request is sent and false is returned.
        if (User.getLoginUser() != null && !TextUtils.isEmpty(TokenManager.getLocalToken())) {
            isLoginFinish = true;
            toNext();
            preloadMarketValueListIfNeed();
            return true;
        }
        loginRequest = new LoginRequest(new DataCallback<Result<User>>() {
            @Override
            public void onSuccess(Result<User> result) {
                // The flag is set on both success and failure, so a failed auto-login never blocks
                // the splash.
                if (result.isSuccess(true)) {
                    result.data.saveToLocal();
                    requestMarketTab();
                    preloadMarketValueListIfNeed();
                }
                isLoginFinish = true;
                toNext();

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                isLoginFinish = true;
                toNext();
            }
        });
        // Auto-login parameters must be set before the request is sent.
        loginRequest.setAutoLoginParams();
        loginRequest.doRequest(null);
        return false;
    }

    /**
     * Requests an ad list, turns every ad of the first returned place into an ad CoinGroup and
     * stores them as the local ad tabs. An unsuccessful or empty result, or an error, leaves the
     * stored tabs untouched.
     */
    private void loadAd35() {
        sAd35Request = new AdRequest(new DataCallback<Result<AdListBean>>() {
            @Override
            public void onSuccess(Result<AdListBean> result) {
                if (!result.isSuccess(true)) {
                    return;
                }
                AdListBean adListBean = result.data;
                // Both the place list and the first place's ad list must be non-empty before
                // anything is saved.
                if (adListBean.adv_places == null || adListBean.adv_places.isEmpty()) {
                    return;
                }
                if (adListBean.adv_places.get(0).list == null || adListBean.adv_places.get(0).list.isEmpty()) {
                    return;
                }
                ArrayList<CoinGroup> groups = new ArrayList<>();
                for (AdListBean.AdBean bean : adListBean.adv_places.get(0).list) {
                    groups.add(CoinGroup.createAdGroup(bean));
                }
                CoinGroupList.saveAdTabToLocal(groups);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
        sAd35Request.setParams("35");
        sAd35Request.doRequest(null);
    }

    private void loadCurrencyData() {
        // Requested only on first launch. The currency flag is set on success and on error alike,
        // so the splash never waits on this request forever.
        currencyRequest = new LegalCurrencyRequest(new DataCallback<Result<LegalCurrencyList>>() {
            @Override
            public void onSuccess(Result<LegalCurrencyList> result) {
                if (result.isSuccess(true)) {
                    result.data.saveToLocal();
                }
                isCurrencyFinish = true;
                toNext();

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                isCurrencyFinish = true;
                toNext();
            }
        });
        currencyRequest.doRequest(null);
    }

    private void loadI18N() {
        I18NViewModel viewModel = new ViewModelProvider(this, new I18NViewModelFactory(this)).get(I18NViewModel.class);
        // 初始化语言
        Language language = LanguageUtils.getLogicConfigLanguage();
        // Android resource qualifiers are converted to language tags before switching, e.g.
        // "zh-rHK" becomes "zh-HK".
        String lang = language.symbol;
        if (lang.contains("zh-rTW")) {
            lang = lang.replace("zh-rTW", "zh-TW");
        }
        if (lang.contains("zh-rHK")) {
            lang = lang.replace("zh-rHK", "zh-HK");
        }


        viewModel.switchLanguage(lang, true);


        // Success and error both set isI18LoadFinish; a failed language load still lets the splash
        // continue.
        viewModel.getUiStateLiveData().observe(this, state -> {
            if (state instanceof I18NUIState.Success) {
                if (Objects.equals(language.name, "KEY")) {
                    RestringHelper.changeRestringDisplayKey(this);
                }
                isI18LoadFinish = true;
                toNext();
            } else if (state instanceof I18NUIState.Error) {
                isI18LoadFinish = true;
                toNext();
            }
        });
    }

    /**
     * 配置请求
     */
    private void requestConfig() {
        // Requested only on first launch; on success it stores both the config and the index
        // config, and the flag is set either way.
        configRequest = new ConfigRequest(new DataCallback<Result<ConfigData>>() {

            @Override
            public void onSuccess(Result<ConfigData> result) {
                if (result.isSuccess(true)) {
                    result.data.saveToLocal();
                    result.data.saveIndexConfig();
                }
                isConfigFinish = true;
                toNext();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                isConfigFinish = true;
                toNext();
            }
        });
        configRequest.doRequest(null);
    }

    private void phoneStatePermission() {
        // Loading starts at once if the permission is granted. Below Android 10 (Q), the user is
        // prompted only if never prompted before or if more than TIME_SPACE ms have passed; the
        // permission callbacks then start loading. Example: a prompt 10 hours ago gives 36,000,000
        // < 216,000,000, so loading starts without a prompt.
        if (hasPhoneStatePermissions()) {
            doLoadDataLogic();
        } else {
            long lastRequestTime = PreferenceUtils.getLong(TAG_PERMISSION_TIME,
                    0);
            long currentRequestTime = System.currentTimeMillis();
            long differentTime = currentRequestTime
                    - lastRequestTime;
            // 60小时后再进行权限申请
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (lastRequestTime == 0 || differentTime > TIME_SPACE) {
                    requestPermission();
                    // The prompt time is stored when the prompt is shown, so the next launch
                    // measures its gap from this prompt.
                    PreferenceUtils.setLong(TAG_PERMISSION_TIME, currentRequestTime);
                } else {
                    doLoadDataLogic();
                }
            } else {
                doLoadDataLogic();

            }
        }
    }

    @Override
    public void onPostCreate() {

    }

    /**
     * Runs only after a successful auto-login; after the groups are saved the preload is retried,
     * since it returns early while no total-market-cap group is stored.
     */
    private void requestMarketTab() {
        groupRequest = new QuoteMainGroupRequest(new DataCallback<Result<CoinGroupList>>() {
            @Override
            public void onSuccess(Result<CoinGroupList> result) {
                if (result.isSuccess(true)) {
                    result.data.saveToLocal();
                }
                preloadMarketValueListIfNeed();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
        groupRequest.doRequest(null);
    }

    /**
     * 按首页设置预加载市值列表
     */
    private void preloadMarketValueListIfNeed() {
        // Preloads only when the stored home selection is 1 or 2, defaulting to 1 when unset.
        int selectHomeIndex = PreferenceUtils.getPrefInt("selectHomeKey", 1);
        if (selectHomeIndex != 1 && selectHomeIndex != 2) {
            return;
        }
        if (hasPreloadMarketValueList) {
            return;
        }
        CoinGroup coinGroup = CoinGroupList.getTotalMarketCap();
        if (coinGroup == null) {
            return;
        }
        // The flag is set before sending, so repeated calls never issue a second request.
        hasPreloadMarketValueList = true;
        CurrencyListRequest request = new CurrencyListRequest(new DataCallback<Result<CoinList>>() {
            @Override
            public void onSuccess(Result<CoinList> result) {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
        // The callbacks ignore the response; the request is sent with caching enabled.
        request.setCacheEnabled(true);
        request.setParams(coinGroup, 1, null, null, false);
        request.doRequest(null);
    }

    private boolean hasPhoneStatePermissions() {
        return EasyPermissions.hasPermissions(this, PHONE_STATE);
    }

    private void requestPermission() {
        String text = getResources().getString(R.string.phone_storage_settings);
        EasyPermissions.requestPermissions(LoadingActivity.this,
                text, RC_PHONE_STATE, PHONE_STATE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission result is forwarded to EasyPermissions; requestResult then
        // stays false and later results are ignored.
        if (requestResult) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, LoadingActivity.this);
            requestResult = false;
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode,
                                    @NonNull List<String> perms) {
        // A denial does not block startup: loading proceeds exactly as when the permission is
        // granted.
        doLoadDataLogic();
    }

    @Override
    public void onPermissionsGranted(int requestCode,
                                     @NonNull List<String> perms) {
        doLoadDataLogic();
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        // Refusing the rationale also continues loading.
        doLoadDataLogic();
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        // Accepting the rationale shows the permission prompt again.
        requestPermission();
    }

    @Override
    public void onCreate() {
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        showAd = intent.getBooleanExtra(TAG_AD, false);
        // A relaunch on top of an existing task closes at once unless it was opened through
        // showAd(Context).
        if (!isTaskRoot() && !showAd) {
            finish();
            return;
        }
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);
        // This path leads to doLoadDataLogic; the requests below run independently of the
        // permission outcome.
        phoneStatePermission();
        //请求KLine周期配置
        getKlinePeriods();
        //请求资产中心配置
        getAssetsConfig();
        loadAd35();
        // toNext waits for isI18LoadFinish, which this call's observer sets.
        loadI18N();

        //请求权限 收集设备信息
        Permission.askPermision(this);
        DeviceInfo.waitOssBack(this);
    }


    private void delay(final int time) {
        // Posts on imgLogo from the UI thread, so the callback is tied to the splash view; e.g.
        // time 2 waits 2000 ms.
        this.runOnUiThread(() -> {
            final int millis = time * 1000;
            if (imgLogo != null) {
                imgLogo.postDelayed(() -> {
                    // If an ad is already showing, its countdown or skip button sets delayFinish
                    // instead. After destroy (views unbound) the splash has been left: nothing.
                    if (isLoadAd || imgLogo == null) {
                        return;
                    }
                    // Claims the screen so a late ad response will not show, and cancels the
                    // pending ad request.
                    isLoadAd = true;
                    if (adRequest != null) {
                        adRequest.cancelRequest();
                    }
                    delayFinish = true;
                    toNext();
                }, millis);
            }
        });
    }

    private void toNext() {
        // Each gate returns silently; the last completing path passes them all.
        if (!delayFinish) {
            return;
        }
        if (!isLoginFinish) {
            return;
        }
        if (!isConfigFinish) {
            return;
        }
        if (!isCurrencyFinish) {
            return;
        }
        if (isAdCLick) {
            return;
        }
        if (!isI18LoadFinish)
            return;
        // When opened through showAd (not task root), the activity only finishes and reveals the
        // screen underneath.
        if (isTaskRoot()) {
            if (SettingHelper.isFirstLoad()) {
                SettingHelper.firstLoad();
                startActivity(new Intent(LoadingActivity.this, InitSettingActivity.class));
            } else {
                startActivity(new Intent(LoadingActivity.this, MainActivity.class));
            }
        }
        finish();
    }

    public void requestAdConfig() {
        // Views are null after whenDestroy unbinds them, so a late response does nothing.
        adRequest = new SplashAdRequest(new DataCallback<Result<ArrayList<AdSplashModel>>>() {
            @Override
            public void onSuccess(Result<ArrayList<AdSplashModel>> result) {
                if (imgAd == null) {
                    return;
                }
                if (!result.isSuccess()) {
                    return;
                }
                if (result.data == null || result.data.size() == 0) {
                    return;
                }
                AdSplashModel adSplashModel = result.data.get(0);
                // With a null first ad, or when the delay already claimed the screen, isLoadAd is
                // reset and another delay is scheduled instead of showing the ad.
                if (adSplashModel == null || isLoadAd) {
                    isLoadAd = false;
                    delay(DELAY_TIME);
                } else {
                    try {
                        String strAd = PreferenceUtils.getPrefString("AD_SPLASH", "");
                        AdSplashModel adSplashModelOld = new Gson().fromJson(strAd, AdSplashModel.class);
                        // The daily show counter is reset when the cached ad has a different
                        // non-empty updated_at, or a different id, so a changed ad starts its
                        // count from zero.
                        if ((adSplashModelOld != null && !TextUtils.isEmpty(adSplashModelOld.updated_at) && !TextUtils.isEmpty(adSplashModel.updated_at) && !adSplashModelOld.updated_at.equals(adSplashModel.updated_at))
                        ||(adSplashModelOld != null && !TextUtils.isEmpty(adSplashModelOld.id) && !adSplashModelOld.id.equals(adSplashModel.id))
                        ) {
                            PreferenceUtils.setPrefInt("AD_SPLASH_TIMES", 0);
                        }
                        showAD(adSplashModel);
                    } catch (JsonParseException e) {
                        delay(DELAY_TIME);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On failure the cached ad is used; with nothing cached it returns, since
                // doLoadDataLogic already started the fixed delay.
                try {
                    String strAd = PreferenceUtils.getPrefString("AD_SPLASH", "");
                    if (TextUtils.isEmpty(strAd)) {
                        return;
                    }
                    AdSplashModel adSplashModel = new Gson().fromJson(strAd, AdSplashModel.class);
                    if (adSplashModel == null || isLoadAd) {
                        isLoadAd = false;
                        delay(DELAY_TIME);
                    } else {
                        showAD(adSplashModel);
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
        });
        adRequest.doRequest(null);
    }

    /**
     * 资产管理配置
     **/
    public void getAssetsConfig() {
        // Stores the asset config on success; errors are ignored.
        new AssetsConfigRequest(new DataCallback<Result<AssetsConfigBean>>() {
            @Override
            public void onSuccess(Result<AssetsConfigBean> result) {
                if (result.isSuccess()) {
                    result.data.saveAssetsConfig();
                }

            }

            @Override
            public void onError(int e, String errorMsg) {

            }
        }).doRequest(null);
    }

    /**
     * Shows the ad only strictly between started_at and ended_at. On the day stored in
     * AD_SPLASH_DAY it shows while the counter is below times; on a new day the day is updated and
     * the counter restarts at 1. Example: times 3, shown twice today: index 2 < 3, so it shows and
     * stores 3; the next launch reads 3 and falls back to the delay.
     */
    public void showAD(final AdSplashModel adSplashModel) {
        this.runOnUiThread(() -> {
            int index = PreferenceUtils.getPrefInt("AD_SPLASH_TIMES", 0);
            String day = PreferenceUtils.getPrefString("AD_SPLASH_DAY", "");
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String strCurrentDate = df.format(Calendar.getInstance().getTime());
            if (PhoneUtils.getTime() > adSplashModel.started_at && PhoneUtils.getTime() < adSplashModel.ended_at) {
                if (strCurrentDate.equals(day)) {
                    if (index < adSplashModel.times && !TextUtils.isEmpty(adSplashModel.image_url)) {
                        Umeng.adSplashShow();
                        imgAd.setVisibility(View.VISIBLE);
                        layoutSkip.setVisibility(View.VISIBLE);
                        isLoadAd = true;
                        loadAdImg(adSplashModel);
                        PreferenceUtils.setPrefInt("AD_SPLASH_TIMES", index + 1);
                    } else {
                        delay(DELAY_TIME);
                    }
                } else {
                    if (!TextUtils.isEmpty(adSplashModel.image_url)) {
                        Umeng.adSplashShow();
                        imgAd.setVisibility(View.VISIBLE);
                        layoutSkip.setVisibility(View.VISIBLE);
                        isLoadAd = true;
                        loadAdImg(adSplashModel);
                        PreferenceUtils.setPrefString("AD_SPLASH_DAY", strCurrentDate);
                        PreferenceUtils.setPrefInt("AD_SPLASH_TIMES", 1);

                    } else {
                        delay(DELAY_TIME);
                    }
                }
            } else {
                delay(DELAY_TIME);
            }
            // Skip ends the wait at once: it sets delayFinish, stops the countdown and tries to
            // navigate.
            layoutSkip.setOnClickListener(view -> {
                Umeng.adSplashSkip();
                delayFinish = true;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                toNext();
            });
            // A tap opens the ad link and finishes; isAdCLick keeps a later toNext from opening
            // another screen.
            imgAd.setOnClickListener(view -> {
                Umeng.adSplashClick();
                MainActivity.toAdMain(this, adSplashModel.link);
                isAdCLick = true;
                finish();
            });
            // Counts down last_seconds and shows seconds left rounded up: a tick with 2400 ms
            // remaining shows 2400/1000 + 1 = 3.
            countDownTimer = new CountDownTimer(adSplashModel.last_seconds * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    if (tvCountDown != null) {
                        tvCountDown.setText(ResourceUtils.getResString(R.string.skip) + " " + ((l / 1000) + 1));
                    }
                }

                @Override
                public void onFinish() {
                    // The end of the countdown replaces the fixed delay as the source of
                    // delayFinish.
                    delayFinish = true;
                    if (tvCountDown != null) {
                        tvCountDown.setText(R.string.skip);
                    }
                    toNext();
                }
            };
            countDownTimer.start();

            // Stored as JSON so offline launches can reuse it and requestAdConfig can compare id
            // and updated_at.
            PreferenceUtils.setPrefString("AD_SPLASH", new Gson().toJson(adSplashModel));
        });
    }


    public void loadAdImg(AdSplashModel adSplashModel) {
        if (adSplashModel == null || TextUtils.isEmpty(adSplashModel.image_url)) {
            return;
        }
        // Glide loads the image asynchronously into the ad view, which showAD made visible just
        // before.
        Glide.with(this).load(adSplashModel.image_url).into(imgAd);
    }

    public void DownLoadImg(AdSplashModel adSplashModel) {
        if (adSplashModel == null || TextUtils.isEmpty(adSplashModel.image_url)) {
            return;
        }
        // Saves the image under a MyToken folder in the app files directory, named from the URL,
        // and records the URL under AD_SPLASH_IMG.
        FileDownLoadHelper.newInstance().download(adSplashModel.image_url, BaseApplication.getInstance().getFilesDir() + File.separator + "MyToken" + File.separator + FileDownLoadHelper.newInstance().getNameFromUrl(adSplashModel.image_url),null);
        PreferenceUtils.setPrefString("AD_SPLASH_IMG", adSplashModel.image_url);
    }

    @Override
    public void whenDestroy() {
        // Pending requests and the timer are stopped, and unbinding nulls the views, so any late
        // callback hits its null-view checks and exits.
        if (imgLogo != null) {
            imgLogo.removeCallbacks(null);
        }
        if (loginRequest != null) {
            loginRequest.cancelRequest();
            loginRequest = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (currencyRequest != null) {
            currencyRequest.cancelRequest();
        }
        if (configRequest != null) {
            configRequest.cancelRequest();
        }
        ButterKnife.unbind(this);
    }

    /**
     * 获取Kline周期配置
     */
    public void getKlinePeriods() {
        // Stores the periods as JSON under klinePeriodsConfig only when the list is non-empty, so
        // an empty response keeps the previous value.
        new KlinePeriodRequest(new DataCallback<Result<ArrayList<LinePeriod>>>() {
            @Override
            public void onSuccess(Result<ArrayList<LinePeriod>> result) {
                if (result.isSuccess()) {
                    if (null != result.data && result.data.size() != 0) {
                        PreferenceUtils.setPrefString("klinePeriodsConfig", new Gson().toJson(result.data));
                    }
                }
            }

            @Override
            public void onError(int e, String errorMsg) {

            }
        }).doRequest(null);
    }

    /**
     * Minimum gap between permission prompts in milliseconds: 216,000,000 ms is 60 hours.
     */
    private static final long TIME_SPACE = 216000000;
    /**
     * True until the first permission result has been forwarded.
     */
    private boolean requestResult = true;
    /**
     * Read from the TAG_AD extra in onCreate.
     */
    private boolean showAd;
    /**
     * Set by the language observer; one of the gates in toNext.
     */
    private boolean isI18LoadFinish = false;

    /**
     * Opens the splash with TAG_AD set, so it runs even when not the task root and toNext then
     * only finishes.
     */
    public static void showAd(Context context) {
        Intent intent = new Intent(context, LoadingActivity.class);
        intent.putExtra(TAG_AD, true);
        context.startActivity(intent);
    }
}
