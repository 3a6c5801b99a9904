/*
 * Robolectric tests of the floating price window. Each test signs in through Signed, then drives
 * either the settings screen or the NewFloatWindowManager singleton directly. They check the
 * window's rows, prices, look and position. They also check that these come back after
 * restartProcess clears the singleton, while the preferences are kept. Before each test, a known
 * configData is written, overlay permission is granted and the singleton is cleared, so no state
 * leaks from an earlier test in the same JVM.
 */
package com.welvivia.mytoken.remaining;

import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.floatwindow.FloatSettingActivity;
import com.welvivia.mytoken.floatwindow.FloatWindowService;
import com.welvivia.mytoken.floatwindow.window.NewFloatWindowManager;
import com.welvivia.mytoken.library.tool.PreferenceUtils;
import com.welvivia.mytoken.main.MainActivity;
import com.welvivia.mytoken.model.Coin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest extends Signed {
    @Before
    public void newProcess() throws Exception {
        // Waits until the sign-in start has stored its own configData, so the write below comes
        // after that one.
        until(() -> !PreferenceUtils.getPrefString("configData", "").isEmpty());
        PreferenceUtils.setPrefString("configData", "{\"refresh_time\":1}");
        // Makes Settings.canDrawOverlays report true, so showing the window is not stopped for
        // lack of overlay permission.
        ShadowSettings.setCanDrawOverlays(true);
        restartProcess();
    }

    /**
     * Nulls the private static floatWindowManger field by reflection, so the next getInstance
     * cannot hand back the old manager; stored preferences stay, which lets a test check what a
     * fresh start restores from them.
     */
    private static void restartProcess() throws Exception {
        Field f = NewFloatWindowManager.class.getDeclaredField("floatWindowManger");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Reads the private rootView of the manager that getInstance returns, so assertions can reach
     * the window's own views, which the settings page does not contain.
     */
    private static View windowRoot() throws Exception {
        Field f = NewFloatWindowManager.class.getDeclaredField("rootView");
        f.setAccessible(true);
        return (View) f.get(NewFloatWindowManager.getInstance());
    }

    @Test
    public void pickedCoinsShowWithRefreshedPricesAndComeBackOnTheNextStart() throws Exception {
        FloatSettingActivity settings = Robolectric.buildActivity(FloatSettingActivity.class).setup().get();
        View page = settings.getWindow().getDecorView();
        ((CompoundButton) settings.findViewById(R.id.sw_show_float)).setChecked(true);
        assertTrue(until(() -> firstRow(page, R.id.rv_float_coins) != null));
        // System.err is captured only while the first row is tapped and the window appears, so the
        // assertion below can fail with the logged text if the window view was reported as added
        // twice.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log));
        firstRow(page, R.id.rv_float_coins).performClick();

        NewFloatWindowManager window = NewFloatWindowManager.getInstance();
        assertTrue(until(window::IsFloatShow));
        System.setErr(err);
        assertFalse(log.toString(), log.toString().contains("already been added"));
        assertEquals("BTC_USDT_binance", window.getWindowCoins().get(0).key);
        assertTrue(PreferenceUtils.getPrefString("FloatWindowCoin", "").contains("BTC_USDT_binance"));
        assertEquals(FloatWindowService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // Overwriting price_display and then waiting for the formatted value proves that a refresh
        // happened after the window opened, rather than the value having been set before.
        window.getWindowCoins().get(0).price_display = "stale";
        assertTrue(until(() -> "64,210.50".equals(window.getWindowCoins().get(0).price_display)));

        View root = windowRoot();
        ((SeekBar) settings.findViewById(R.id.sb_float_alpha)).setProgress(100);
        assertEquals(100, root.findViewById(R.id.float_view).getBackground().getAlpha());
        ((CompoundButton) settings.findViewById(R.id.sw_float_dark)).setChecked(true);
        assertEquals(0xFF1E2A3A, ((GradientDrawable) root.findViewById(R.id.float_view).getBackground()).getColor().getDefaultColor());
        // The close icon hides the data list (GONE) and the open icon shows it again; both are
        // checked on the same window root.
        root.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.rv_data).getVisibility());
        root.findViewById(R.id.iv_open).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.rv_data).getVisibility());

        // After the singleton is cleared, starting MainActivity alone brings the window back, with
        // the coin stored under FloatWindowCoin.
        restartProcess();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(until(NewFloatWindowManager.getInstance()::IsFloatShow));
        assertEquals("BTC_USDT_binance", NewFloatWindowManager.getInstance().getWindowCoins().get(0).key);

        ((CompoundButton) settings.findViewById(R.id.sw_show_float)).setChecked(false);
        assertTrue(until(() -> !NewFloatWindowManager.getInstance().IsFloatShow()));
    }

    @Test
    public void draggedWindowSnapsToAnEdgeThatTheNextStartKeeps() throws Exception {
        Coin btc = coin("BTC_USDT_binance"), eth = coin("ETH_USDT_binance");
        NewFloatWindowManager.getInstance().addCoin(btc);
        View floatView = windowRoot().findViewById(R.id.float_view);
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        long t = SystemClock.uptimeMillis();
        // The drag goes down at (10, 100), moves to (width - 30, 300) and lifts there. X is stored
        // as the full screen width, so the window snapped to the right edge instead of stopping at
        // width - 30. Y is stored as 200, which is 300 - 100, the vertical distance of the drag.
        floatView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        floatView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, width - 30, 300, 0));
        floatView.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, width - 30, 300, 0));
        assertEquals(width, PreferenceUtils.getPrefFloat("floatPositionX", -1), 0);
        assertEquals(200, PreferenceUtils.getPrefFloat("floatPositionY", -1), 0);

        // The stored position survives a fresh manager.
        restartProcess();
        NewFloatWindowManager window = NewFloatWindowManager.getInstance();
        assertEquals(width, PreferenceUtils.getPrefFloat("floatPositionX", -1), 0);

        // btc is added, then both coins are set as the adapter data, then eth is added again, and
        // the list still has two rows, so a coin already shown is not added twice. Removing btc
        // leaves one row.
        window.addCoin(btc);
        window.updateAdapterData(new ArrayList<>(Arrays.asList(btc, eth)), 0);
        window.addCoin(eth);
        assertEquals(2, ((RecyclerView) windowRoot().findViewById(R.id.rv_data)).getAdapter().getItemCount());
        window.removeCoin(btc);
        assertEquals(1, ((RecyclerView) windowRoot().findViewById(R.id.rv_data)).getAdapter().getItemCount());
        assertNotNull(NewFloatWindowManager.makeFloatNotifi().getSmallIcon());
    }

    /**
     * The symbol is the first three characters of the key, for example "BTC_USDT_binance" gives
     * "BTC"; a key shorter than three characters throws StringIndexOutOfBoundsException.
     */
    private static Coin coin(String key) {
        Coin coin = new Coin();
        coin.key = key;
        coin.symbol = key.substring(0, 3);
        return coin;
    }
}
