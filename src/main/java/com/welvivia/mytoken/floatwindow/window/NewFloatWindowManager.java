/*
 * Shows a draggable overlay window that lists coins and their live prices, kept as one lazily
 * built singleton that owns the overlay view, the coin list and the price refresh. The constructor
 * inflates the view once and snaps it to a screen edge. addCoin attaches the view to the
 * WindowManager the first time a coin arrives and saves the list as JSON under "FloatWindowCoin".
 * checkPreView reads that JSON back, restarts FloatWindowService, subscribes to the view model's
 * price LiveData and queues a 10-second -999 tick on the handler. closeFloatWindow saves the list,
 * clears it, detaches the view and stops both refresh paths, while the edge icons collapse or
 * expand the window and pause or resume the tick.
 */
package com.welvivia.mytoken.floatwindow.window;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvivia.mytoken.AppApplication;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.account.SettingHelper;
import com.welvivia.mytoken.floatwindow.FloatSettingActivity;
import com.welvivia.mytoken.floatwindow.FloatWindowService;
import com.welvivia.mytoken.library.tool.PreferenceUtils;
import com.welvivia.mytoken.library.tool.ResourceUtils;
import com.welvivia.mytoken.model.Coin;
import com.welvivia.mytoken.model.ConfigData;
import com.welvivia.mytoken.quote.quotelist.RefreshPriceViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Most public entry points return early while dataList is empty, and mAdapter stays null until the
 * first addCoin.
 */
public class NewFloatWindowManager {
    public static final int FLOAT_NOTIFI_ID = 9527;
    private static NewFloatWindowManager floatWindowManger;
    private FloatAdapter mAdapter;
    /**
     * Shared by reference with FloatAdapter from addCoin on. updateAdapterData(list, position)
     * swaps both references together, so the two always point at the same list.
     */
    private ArrayList<Coin> dataList = new ArrayList<>();
    private RecyclerView mRecy;
    private LinearLayoutManager llManage;
    private WindowManager.LayoutParams windowParams;
    private WindowManager windowManager;
    private View rootView;
    private FloatLayout mFloatView; // 浮层view
    private ImageView mLeftIcon;//左侧图标
    private ImageView mRightIcon;//右侧图标

    /**
     * Read back from preferences. setFloatViewShow rewrites X to either 0 or the screen width.
     */
    private float floatPositionX = 0;
    private float floatPositionY = 0;
    /**
     * Set by the FloatLayout location listener. isClose is flipped by each icon click, and the two
     * together decide which icon is visible.
     */
    private boolean isInRight = false;//是否在右侧
    private boolean isClose = false;//是否收缩

    private RefreshPriceViewModel refreshPriceViewModel;
    /**
     * It is built with no Looper argument, so it binds to the thread that first creates the
     * singleton. Message what >= 0 is an adapter row, and -999 is the periodic tick.
     */
    private RefreshUIHandler mRefreshHandler = new RefreshUIHandler(this);
    /**
     * Kept as one final instance so checkPreView can remove it before re-registering, which keeps
     * repeated calls from registering it twice.
     */
    private final Observer<ArrayList<Coin>> priceObserver = coins -> updateAdapterData(coins);

    public static class RefreshUIHandler extends Handler {
        /**
         * A weak reference, so queued messages do not by themselves keep the manager reachable.
         */
        private WeakReference<NewFloatWindowManager> floatManager;

        public RefreshUIHandler(NewFloatWindowManager floatWindowManager) {
            floatManager = new WeakReference<>(floatWindowManager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A non-negative what is a row position, as sent by updateAdapterData(list, position).
            // For example, what=3 redraws only row 3.
            if (msg.what >= 0) {
                floatManager.get().mAdapter.notifyItemChanged(msg.what);
            }
            // -999 为周期性刷新消息，处理后每10秒重新发送
            if (msg.what == -999) {
                // changeItem runs before the next tick is queued. The loop goes on until
                // closeFloatWindow or a collapse click removes the pending -999.
                floatManager.get().mAdapter.changeItem();
                sendEmptyMessageDelayed(-999, 10 * 1000);
            }

        }
    }

    /**
     * A new instance always has a null rootView, so this block always runs. The application
     * context is used because no activity is involved.
     */
    private NewFloatWindowManager() {
        if (this.rootView == null) {
            this.rootView = View.inflate(AppApplication.getInstance(), R.layout.item_float_view, null);

            // The views must be found before setFloatViewShow, which sets their visibility and
            // listeners.
            mFloatView = rootView.findViewById(R.id.float_view);
            mRecy = rootView.findViewById(R.id.rv_data);
            mRightIcon = rootView.findViewById(R.id.iv_close);
            mLeftIcon = rootView.findViewById(R.id.iv_open);
            mFloatView.setBackground(ResourceUtils.getDrawable(SettingHelper.isFloatDark() ? R.drawable.corner_float_bg : R.drawable.corner_float_bg_dark));
            // The saved X is loaded before setFloatViewShow so the snap starts from the last saved
            // edge rather than from 0.
            floatPositionX = PreferenceUtils.getPrefFloat("floatPositionX", 0);
            setFloatViewShow();
            refreshPriceViewModel = new RefreshPriceViewModel(AppApplication.getInstance());
            // The config value is scaled by 1000 in long arithmetic, so 5 becomes 5000.
            refreshPriceViewModel.setRefreshInterval(ConfigData.getRefreshTime() * 1000L);
        }
    }

    /**
     * A synchronized lazy singleton. The first call inflates views and builds a Handler, so it
     * needs a thread with a Looper.
     */
    public static synchronized NewFloatWindowManager getInstance() {
        if (floatWindowManger == null) {
            floatWindowManger = new NewFloatWindowManager();
        }
        return floatWindowManger;
    }


    /**
     * Cached after the first lookup. The constructor reaches it through setFloatViewShow before
     * addCoin ever runs.
     */
    private WindowManager getWindowManager() {
        if (windowManager == null) {
            windowManager = (WindowManager) AppApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * 判断是否在运行服务
     */
    public static boolean isRunService(Context context, String serviceName) {
        // Matches on the fully qualified class name and returns at the first hit. An empty service
        // list gives false.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (RunningServiceInfo runningServiceInfo : runningServices) {
            if (serviceName.equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the notification shown by the float service. On O and later a channel id is required,
     * so the "mytoken" channel is made and passed.
     */
    public static Notification makeFloatNotifi() {
        Notification notification;
        NotificationManager mNotificationManager = (NotificationManager) AppApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second channel, so calling
            // this repeatedly is harmless.
            mNotificationManager.createNotificationChannel(new NotificationChannel("mytoken",
                    ResourceUtils.getResString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            Notification.Builder builder = new Notification.Builder(AppApplication.getInstance(), "mytoken");
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setTicker(ResourceUtils.getResString(R.string.float_service_start));
            builder.setContentTitle(ResourceUtils.getResString(R.string.app_name));
            builder.setContentText(ResourceUtils.getResString(R.string.float_service_start));
            notification = builder.build();
        } else {
            // The pre-O branch uses the NotificationCompat builder without a channel id.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(AppApplication.getInstance());
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setTicker(ResourceUtils.getResString(R.string.float_service_start));
            builder.setContentTitle(ResourceUtils.getResString(R.string.app_name));
            builder.setContentText(ResourceUtils.getResString(R.string.float_service_start));
            notification = builder.build();
        }
        return notification;
    }

    /**
     * Writes only when the JSON changed, which avoids redundant preference writes. An empty list
     * serializes to "[]", so a stored "[]" later restores nothing.
     */
    private void saveFloatToLocal() {

        String localCoinStr = PreferenceUtils.getPrefString("FloatWindowCoin", "");
        String nowcoinStr = new Gson().toJson(dataList);
        if (!localCoinStr.equals(nowcoinStr)) {
            PreferenceUtils.setPrefString("FloatWindowCoin", nowcoinStr);
        }
    }

    /**
     * The adapter and layout manager are created on the first call and wrap dataList itself rather
     * than a copy.
     */
    public void addCoin(Coin coin) {
        if (mAdapter == null) {
            llManage = new LinearLayoutManager(AppApplication.getInstance());
            mAdapter = new FloatAdapter(dataList, AppApplication.getInstance());
            mRecy.setLayoutManager(llManage);
            mRecy.setAdapter(mAdapter);
        }

        // Duplicates are detected with Coin.equals. A duplicate is not re-added, but the redraw,
        // save and view-model call below still run.
        if (!dataList.contains(coin)) {
            dataList.add(coin);

        }
        mAdapter.notifyDataSetChanged();


        // A view without a parent is not added yet, so repeated adds reuse the window that is
        // already showing. The window token stays null until the first layout.
        if (rootView.getParent() == null) {
            // The saved position is re-read each time the view is attached. floatPositionY comes
            // only from preferences, and this class never writes it.
            this.floatPositionX = PreferenceUtils.getPrefFloat("floatPositionX", 0);
            this.floatPositionY = PreferenceUtils.getPrefFloat("floatPositionY", 0);
            this.windowManager = getWindowManager();
            // The params are built once and reused after a close and reopen, so a width set by the
            // collapse and expand clicks carries over.
            if (windowParams == null) {
                windowParams = new WindowManager.LayoutParams();
                // O and later require the application-overlay type, and older versions use the
                // system-alert type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                }
                windowParams.format = PixelFormat.RGBA_8888;

                // Not focusable, so key events go to the app underneath. Not touch-modal, so
                // touches outside the window pass through.
                windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                windowParams.gravity = Gravity.START | Gravity.TOP;
                windowParams.width = ResourceUtils.getDimen(R.dimen.float_view_width);
                windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            // A negative saved X falls back to the top-left corner. After setFloatViewShow, X is
            // normally 0 or the screen width.
            if (this.floatPositionX >= 0) {
                windowParams.x = (int) floatPositionX;
                windowParams.y = (int) floatPositionY;
            } else {
                windowParams.x = 0;
                windowParams.y = 0;
            }

            // addView throws when the window cannot be added, for example without overlay
            // permission. The exception is only logged, and the view stays unattached, so the next
            // addCoin tries again.
            try {
                mFloatView.setParams(this.windowParams);
                windowManager.addView(rootView, windowParams);
                changeAlpha(SettingHelper.getFloatAlpha());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs on every call, duplicates included, so the stored JSON always matches dataList.
        saveFloatToLocal();
        refreshPriceViewModel.addCoin(coin);
    }

    /**
     * Ignored while the window shows no coins. changeColor has no such check.
     */
    public void changeAlpha(int alpha) {
        if (this.dataList == null || this.dataList.size() == 0) {
            return;
        }
        mFloatView.setBgAlpha(alpha);
    }

    public void changeColor() {
        boolean isDayFloat = SettingHelper.isFloatDark();
        mFloatView.setBackground(ResourceUtils.getDrawable(isDayFloat ? R.drawable.corner_float_bg : R.drawable.corner_float_bg_dark));
        mFloatView.setBgAlpha(SettingHelper.getFloatAlpha());
    }


    /**
     * When autoShowPreCoin is true, the method returns after parsing and changes nothing, so saved
     * coins are restored only when it is false.
     */
    public void checkPreView(boolean autoShowPreCoin) {

        if (!FloatSettingActivity.isShowFloat()) {
            return;
        }

        String localCoinStr = PreferenceUtils.getPrefString("FloatWindowCoin", "");
        if (TextUtils.isEmpty(localCoinStr)) {
            return;
        }
        ArrayList<Coin> localArr = new Gson().fromJson(localCoinStr, new TypeToken<ArrayList<Coin>>() {
        }.getType());
        if (localArr != null && localArr.size() > 0) {

            if (autoShowPreCoin) {
                return;
            } else {
                // dataList is cleared so the saved list replaces the current one. Each addCoin in
                // the loop rewrites the stored JSON, which is safe because localArr is already
                // parsed.
                dataList.clear();
            }

            for (Coin coin : localArr) {
                addCoin(coin);
            }

            // A running service is stopped and gDestroy is called before a fresh start.
            Intent intent = new Intent(AppApplication.getInstance(), FloatWindowService.class);

            if (isRunService(AppApplication.getInstance(), "com.welvivia.mytoken.floatwindow.FloatWindowService")) {
                AppApplication.getInstance().stopService(intent);
                FloatWindowService.gDestroy();
            }

            try {
                AppApplication.getInstance().startService(intent);
                // The observer is removed and then added with observeForever, which has no
                // lifecycle, so exactly one registration remains after any number of calls.
                refreshPriceViewModel.getRefreshResult().removeObserver(priceObserver);
                refreshPriceViewModel.getRefreshResult().observeForever(priceObserver);
                refreshPriceViewModel.startRefresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The tick is queued only if none is pending, so repeated restores do not speed up the
            // 10-second rhythm.
            if (!mRefreshHandler.hasMessages(-999)) {
                mRefreshHandler.sendEmptyMessageDelayed(-999, 10 * 1000);
            }
        }


    }

    /**
     * 将浮窗中的币种标记为已显示，并移到选择列表的顶部
     *
     * @param selectedList 当前选择的币种数据列表
     */
    public void checkSelf(ArrayList<Coin> selectedList) {
        // The loop flags the same Coin objects held in dataList. removeAll matches by equals, and
        // the float coins go to the front in window order. For example, selected [A,B,C] with
        // float [C,A] becomes [C,A,B].
        ArrayList<Coin> floatList = new ArrayList<>();
        floatList.addAll(dataList);
        for (Coin coin : floatList) {
            coin.isShowFloat = true;
        }
        selectedList.removeAll(floatList);
        selectedList.addAll(0, floatList);
    }

    /**
     * Does nothing when the list is empty, so a second call is a no-op. The list is saved before
     * clearing so checkPreView can restore it.
     */
    public void closeFloatWindow() {
        if (dataList.size() == 0) {
            return;
        }
        saveFloatToLocal();
        dataList.clear();
        Intent intent = new Intent(AppApplication.getInstance(), FloatWindowService.class);
        if (isRunService(AppApplication.getInstance(), "com.welvivia.mytoken.floatwindow.FloatWindowService")) {
            AppApplication.getInstance().stopService(intent);
            FloatWindowService.gDestroy();
        }
        try {
            // Both fields are set only once addCoin has run. If removeView throws, the handler
            // cleanup and stopRefresh below are skipped.
            if (mAdapter != null && windowManager != null) {
                windowManager.removeView(rootView);
                mAdapter.notifyDataSetChanged();
            }
            if (mRefreshHandler.hasMessages(-999)) {
                mRefreshHandler.removeMessages(-999);
            }
            refreshPriceViewModel.stopRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live list, so changes made by callers change what the adapter draws.
     */
    public ArrayList<Coin> getWindowCoins() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    /**
     * Steps run in order: drop from the list, redraw, persist, then stop refreshing that coin in
     * the view model.
     */
    public void removeCoin(Coin coin) {
        if (!dataList.contains(coin)) {
            return;
        }
        dataList.remove(coin);
        mAdapter.notifyDataSetChanged();
        saveFloatToLocal();
        refreshPriceViewModel.remove(coin);
    }


    /**
     * Snaps the window to the nearer screen edge and saves the result. For example, with a width
     * of 1080, x=600 goes to 1080 and x=540 goes to 0. The constructor reads the saved x first, so
     * that first call keeps the saved edge.
     */
    public void setFloatViewShow() {
        // The half-width uses integer division. For example, 1081 gives 540, so X=540 snaps to 0.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (floatPositionX <= dm.widthPixels / 2) {
            this.floatPositionX = 0;
            mRightIcon.setVisibility(View.VISIBLE);
            mLeftIcon.setVisibility(View.INVISIBLE);
        } else {
            this.floatPositionX = dm.widthPixels;
            mRightIcon.setVisibility(View.INVISIBLE);
            mLeftIcon.setVisibility(View.VISIBLE);
        }
        // Saved so the constructor and addCoin read back the snapped edge.
        PreferenceUtils.setPrefFloat("floatPositionX", floatPositionX);

        // A point of 0 means the left edge. Together, the four branches show the right icon
        // exactly when isInRight equals isClose, and the left icon otherwise.
        mFloatView.setUpdateLocationListener(point -> {
            if (point == 0) {
                isInRight = false;
            } else {
                isInRight = true;
            }
            if (isInRight && isClose) {
                mRightIcon.setVisibility(View.VISIBLE);
                mLeftIcon.setVisibility(View.INVISIBLE);
            }
            if (!isInRight && !isClose) {
                mRightIcon.setVisibility(View.VISIBLE);
                mLeftIcon.setVisibility(View.INVISIBLE);
            }
            if (!isInRight && isClose) {
                mLeftIcon.setVisibility(View.VISIBLE);
                mRightIcon.setVisibility(View.INVISIBLE);
            }
            if (isInRight && !isClose) {
                mLeftIcon.setVisibility(View.VISIBLE);
                mRightIcon.setVisibility(View.INVISIBLE);
            }
        });

        // The branch reads isClose from before the click, and it is flipped only at the end.
        // windowParams and windowManager stay null until the first addCoin, so the width change is
        // skipped before that.
        mLeftIcon.setOnClickListener(v -> {
            if (isClose) {
                mRightIcon.setVisibility(View.VISIBLE);
                mRecy.setVisibility(View.VISIBLE);
                mLeftIcon.setVisibility(View.INVISIBLE);
                if (windowParams != null && mFloatView != null && windowManager != null) {
                    windowParams.width = ResourceUtils.getDimen(R.dimen.float_view_width);
                    mFloatView.setParams(windowParams);
                    windowManager.updateViewLayout(rootView, windowParams);
                }
                if (!mRefreshHandler.hasMessages(-999)) {
                    mRefreshHandler.sendEmptyMessageDelayed(-999, 10 * 1000);
                }
            } else {
                // Collapsing hides the list and narrows the window to the close width. It also
                // removes the pending tick so no refresh runs while collapsed.
                mRecy.setVisibility(View.GONE);
                mLeftIcon.setVisibility(View.GONE);
                mRightIcon.setVisibility(View.VISIBLE);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (windowParams != null && mFloatView != null && windowManager != null) {
                    windowParams.width = ResourceUtils.getDimen(R.dimen.float_view_close_width);
                    mFloatView.setParams(windowParams);
                    windowManager.updateViewLayout(rootView, windowParams);
                }
                if (mRefreshHandler.hasMessages(-999)) {
                    mRefreshHandler.removeMessages(-999);
                }
            }
            isClose = !isClose;
        });
        // Mirrors the left-icon handler with the roles swapped. Collapsing from here keeps the
        // left icon visible, and expanding hides the right one.
        mRightIcon.setOnClickListener(v -> {
            if (isClose) {
                mLeftIcon.setVisibility(View.VISIBLE);
                mRecy.setVisibility(View.VISIBLE);
                mRightIcon.setVisibility(View.INVISIBLE);
                if (windowParams != null && mFloatView != null && windowManager != null) {
                    windowParams.width = ResourceUtils.getDimen(R.dimen.float_view_width);
                    mFloatView.setParams(windowParams);
                    windowManager.updateViewLayout(rootView, windowParams);
                }
                if (!mRefreshHandler.hasMessages(-999)) {
                    mRefreshHandler.sendEmptyMessageDelayed(-999, 10 * 1000);
                }
            } else {
                mRecy.setVisibility(View.GONE);
                mLeftIcon.setVisibility(View.VISIBLE);
                mRightIcon.setVisibility(View.GONE);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (windowParams != null && mFloatView != null && windowManager != null) {
                    windowParams.width = ResourceUtils.getDimen(R.dimen.float_view_close_width);
                    mFloatView.setParams(windowParams);
                    windowManager.updateViewLayout(rootView, windowParams);
                }
                if (mRefreshHandler.hasMessages(-999)) {
                    mRefreshHandler.removeMessages(-999);
                }
            }
            isClose = !isClose;
        });
    }

    /**
     * Filters the caller's list in place, keeping only coins already in dataList. That list then
     * becomes dataList, the adapter's too, and the row at position is redrawn.
     */
    public void updateAdapterData(ArrayList<Coin> list, int position) {
        // Returns early while the window shows no coins. Filtering keeps the caller's order. For
        // example, dataList [A,B] with list [A,C,B] leaves [A,B].
        if (this.dataList == null || this.dataList.size() == 0) {
            return;
        }
        Iterator<Coin> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (!dataList.contains(iterator.next())) {
                iterator.remove();
            }
        }
        // After this, dataList and the adapter both use the caller's list object. A position of
        // -999 would be treated by the handler as a periodic tick.
        this.dataList = list;
        mAdapter.dataList = list;
        mRefreshHandler.sendEmptyMessage(position);
    }

    public void updateAdapterData(ArrayList<Coin> lastData) {
        if (this.dataList == null || this.dataList.size() == 0) {
            return;
        }
        // Matches by key and copies only price_display into the adapter's own objects, so row
        // order and membership do not change. Incoming coins need a non-null key.
        for (Coin coin : lastData) {
            for (Coin temp : mAdapter.dataList) {
                if (coin.key.equals(temp.key)) {
                    temp.price_display = coin.price_display;
                }
            }
        }
        // Posted through the handler, so the redraw runs on the handler's Looper thread.
        mRefreshHandler.post(() -> mAdapter.notifyDataSetChanged());
    }

    /**
     * Gives true only once the view is attached and laid out. After closeFloatWindow removes the
     * view, the token is null again.
     */
    public boolean IsFloatShow() {
        if (rootView == null || rootView.getWindowToken() == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the view model whose refresh interval the constructor set, the same one that addCoin
     * and removeCoin update.
     */
    public RefreshPriceViewModel getRefreshPriceViewModel() {
        return refreshPriceViewModel;
    }
}
