/*
 * Robolectric tests that open the app's trade page, its full K-line page, its contract chooser and
 * a bottom-sheet activity against a StubServer, then check what those screens show. setUp starts
 * the server, points the app at it and saves a signed-in User locally before any activity exists.
 * Every activity is started through open(), which records its controller in the shared OPEN list
 * so tearDown's closeAll can end them before the server stops. Tests find views with the
 * find/text/textOf helpers and wait for asynchronous data with AppRun.runUntil, asserting the
 * boolean it returns.
 */
package com.welvivia.mytoken.trade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.fujianlian.klinechart.KLineChartAdapter;
import com.github.fujianlian.klinechart.KLineChartView;
import com.welvivia.mytoken.AppRun;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.main.MainActivity;
import com.welvivia.mytoken.model.TradeSettingConfigData;
import com.welvivia.mytoken.model.User;
import com.welvivia.mytoken.rest.v1.dto.TradePairsDTO;
import com.welvivia.mytoken.trade.adapter.FuturesTradePairAdapter;
import com.welvivia.mytoken.trade.adapter.OrderBookPagerAdapter;
import com.welvivia.mytoken.trade.model.CurrencyRateModel;
import com.welvivia.mytoken.trade.model.PrecisionModel;
import com.welvivia.mytoken.trade.viewmodel.WebSocketAction;
import com.welvivia.mytoken.trade.viewmodel.WebSocketViewModel;
import com.welvivia.mytoken.trade.viewmodel.WebSocketViewState;
import com.welvivia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;
import java.util.function.Predicate;

import kotlinx.coroutines.flow.MutableSharedFlow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trade page as a user opens it from the home, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class TradePageTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        // The base URL is read back from the started server rather than built from the argument
        // passed to start.
        AppRun.pointAt(server.baseUrl());
        com.welvivia.stubserver.User account = server.users().findOrCreate("trade-test-device");
        // The account's userId and a token the stub server issued for it go into the app's User,
        // so requests from the pages carry credentials that server handed out.
        User user = new User();
        user.userId = account.userId;
        user.token = server.users().issueToken(account);
        // Saved before any activity is built, so every page a test opens starts with this user
        // already present.
        user.saveToLocal();
    }

    @After
    public void tearDown() {
        // Activities are destroyed before the server stops, so their polls and sockets end while
        // the server is still reachable.
        closeAll();
        server.stop();
    }

    /**
     * Static and shared by the static helpers; closeAll empties it after each test so a later test
     * never touches an earlier test's activities.
     */
    private static final java.util.List<ActivityController<?>> OPEN = new java.util.ArrayList<>();

    /** Starts the activity; closeAll ends it, so its polls and sockets stop with the test. */
    static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views are inflated
        // and its loading has begun when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(controller);
        return controller;
    }

    static void closeAll() {
        for (ActivityController<?> c : OPEN) {
            // Skips controllers whose activity has already been destroyed, so none is driven
            // through pause, stop and destroy a second time.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        OPEN.clear();
    }

    /**
     * Depth-first, parent before children, returning the first visible view that passes the test,
     * or null. A view that isn't VISIBLE is never returned, but its children are still searched,
     * so a visible child inside a hidden parent can match.
     */
    static View find(View view, Predicate<View> test) {
        if (view.getVisibility() == View.VISIBLE && test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View text(View root, String text) {
        // Exact, case-sensitive match on the whole text with no trimming, so "ETH/USDT" matches
        // only a label whose text is exactly that.
        return find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    static String textOf(View root, int id) {
        // Assumes a view with this id exists under root and is a TextView; otherwise the call
        // fails with a NullPointerException or ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The home with the trade page, once its order book shows the live market. */
    static Activity openTradePage() {
        MainActivity home = open(MainActivity.class, null).get();
        AppRun.showPage(home, R.string.tab_trade);
        View root = home.getWindow().getDecorView();
        // Ready means the ask list is inflated and has rows and the deal price has moved off its
        // "--" placeholder. The null check covers polls that run before the trade page's layout
        // exists.
        assertTrue(AppRun.runUntil(() -> {
            RecyclerView asks = root.findViewById(R.id.rv_order_book_ask);
            return asks != null && asks.getAdapter().getItemCount() > 0
                    && !textOf(root, R.id.tv_order_book_deal_price).equals("--");
        }, 15000));
        return home;
    }

    @Test
    public void tradePageShowsTheContractAndItsLiveOrderBook() {
        Activity home = openTradePage();
        View root = home.getWindow().getDecorView();
        assertEquals("BTCUSDT", textOf(root, R.id.tv_fpf_contract_code));
        RecyclerView asks = root.findViewById(R.id.rv_order_book_ask), bids = root.findViewById(R.id.rv_order_book_bid);
        assertEquals(12, asks.getAdapter().getItemCount());
        // Child 11 is the bottom row of the 12 asks and child 0 is the top bid. The lowest ask
        // must sit above the highest bid, so the book isn't crossed.
        double lowestAsk = Double.parseDouble(textOf(asks.getChildAt(11), R.id.tv_order_book_price));
        double highestBid = Double.parseDouble(textOf(bids.getChildAt(0), R.id.tv_order_book_price));
        assertTrue(lowestAsk > highestBid && highestBid > 30000);
        // Expects a signed rate with three decimals, a percent sign and a clock time, such as
        // "-0.012%/03:15:42".
        assertTrue(AppRun.runUntil(() -> textOf(root, R.id.tv_lob_rate_time).matches("-?\\d\\.\\d{3}%/\\d\\d:\\d\\d:\\d\\d"), 5000));
        // The mark price shows one decimal, such as "30123.4".
        assertTrue(textOf(root, R.id.tv_order_mark_price).matches("\\d+\\.\\d"));
        // The 5-second poll of every contract fills the precision of those not shown too.
        assertTrue(AppRun.runUntil(() -> com.welvivia.mytoken.trade.model.PrecisionModel.INSTANCE.getPricePrecision("DOGE-USDT-SWAP") == 5, 8000));
    }

    @Test
    public void chooserSwitchesThePageToTheContractPicked() {
        Activity home = openTradePage();
        View root = home.getWindow().getDecorView();
        View bar = root.findViewById(R.id.bottom_expandable_layout);
        bar.findViewById(R.id.tv_expandable_kline_bottom).performClick();
        KLineChartView chart = bar.findViewById(R.id.kline);
        assertTrue(AppRun.runUntil(() -> chart.getAdapter().getCount() > 0, 10000));
        root.findViewById(R.id.tv_fpf_contract_code).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View sheet = dialog.getWindow().getDecorView();
        ((androidx.viewpager2.widget.ViewPager2) sheet.findViewById(R.id.view_pager2)).setCurrentItem(1, false);
        assertTrue(AppRun.runUntil(() -> text(sheet, "SOL/USDT") != null, 10000));
        ((EditText) sheet.findViewById(R.id.et_search)).setText("eth");
        assertTrue(AppRun.runUntil(() -> text(sheet, "SOL/USDT") == null && text(sheet, "ETH/USDT") != null, 5000));
        View row = text(sheet, "ETH/USDT");
        while (row.getId() != R.id.cl_select_contract_code) row = (View) row.getParent();
        row.performClick();
        // The header drops the dashes, showing "ETHUSDT" for the stored code "ETH-USDT-SWAP". A
        // deal price of three or four digits with two decimals tells it apart from BTC's, which is
        // above 30000.
        assertTrue(AppRun.runUntil(() -> textOf(root, R.id.tv_fpf_contract_code).equals("ETHUSDT")
                && textOf(root, R.id.tv_order_book_deal_price).matches("\\d{3,4}\\.\\d\\d"), 10000));
        assertEquals("ETH-USDT-SWAP", TradeSettingConfigData.INSTANCE.getContractCode());
        KLineChartAdapter candles = chart.getAdapter();
        // A newest close below 10000 shows the open chart has switched to the new contract's
        // candles.
        assertTrue(AppRun.runUntil(() -> candles.getCount() > 0 && candles.getItem(candles.getCount() - 1).close < 10000, 10000));
        assertEquals(2L, TradeSettingConfigData.INSTANCE.getContractId());
    }

    @Test
    public void chooserStarsAFavourite() {
        Activity home = openTradePage();
        View root = home.getWindow().getDecorView();
        root.findViewById(R.id.tv_fpf_contract_type).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((androidx.viewpager2.widget.ViewPager2) sheet.findViewById(R.id.view_pager2)).setCurrentItem(1, false);
        assertTrue(AppRun.runUntil(() -> text(sheet, "XRP/USDT") != null, 10000));
        View row = text(sheet, "XRP/USDT");
        while (row.getId() != R.id.cl_select_contract_code) row = (View) row.getParent();
        // Tapping layout_check stars the row. The row is copied into a final variable because the
        // lambda below can't capture the reassigned loop variable.
        row.findViewById(R.id.layout_check).performClick();
        View starred = row;
        assertTrue(AppRun.runUntil(() -> ((android.widget.CheckBox) starred.findViewById(R.id.cb_favorite)).isChecked(), 5000));
        ((androidx.viewpager2.widget.ViewPager2) sheet.findViewById(R.id.view_pager2)).setCurrentItem(0, false);
        // Page 0 must now show a FuturesTradePairAdapter list holding exactly one pair, XRP, so
        // this account starts with no other favourites.
        assertTrue(AppRun.runUntil(() -> {
            return find(sheet, v -> v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof FuturesTradePairAdapter
                    && ((RecyclerView) v).getAdapter().getItemCount() == 1 && text(v, "XRP/USDT") != null) != null;
        }, 10000));
    }

    @Test
    public void klineBarOpensWithCandlesThatGoOnLive() {
        Activity home = openTradePage();
        View root = home.getWindow().getDecorView();
        View bar = root.findViewById(R.id.bottom_expandable_layout);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.findViewById(R.id.tv_expandable_kline_bottom).performClick();
        KLineChartView chart = bar.findViewById(R.id.kline);
        assertTrue(AppRun.runUntil(() -> !chart.isLoading() && chart.getAdapter().getCount() > 0, 10000));
        KLineChartAdapter candles = chart.getAdapter();
        // Date holds epoch seconds, so candles one hour apart differ by 3600, for example 7200 and
        // 10800.
        assertEquals(3600, Long.parseLong(candles.getItem(1).Date) - Long.parseLong(candles.getItem(0).Date));
        float close = candles.getItem(candles.getCount() - 1).close;
        // close is read once, and the wait succeeds only when a live update changes the newest
        // candle's close within 20 seconds.
        assertTrue(AppRun.runUntil(() -> candles.getItem(candles.getCount() - 1).close != close, 20000));
        bar.findViewById(R.id.rb_period_15m).performClick();
        // Switching to 15 minutes must reload the chart so that neighbouring candles are 900
        // seconds (15 × 60) apart.
        assertTrue(AppRun.runUntil(() -> !chart.isLoading()
                && Long.parseLong(candles.getItem(1).Date) - Long.parseLong(candles.getItem(0).Date) == 900, 10000));
    }

    @Test
    @Config(qualifiers = "w400dp-h900dp")
    public void klineButtonOpensTheFullKlinePageWithBothBookSides() {
        Activity home = openTradePage();
        View root = home.getWindow().getDecorView();
        root.findViewById(R.id.iv_fpf_kline).performClick();
        // Under Robolectric the click only records the intent, so the K-line page is started here
        // with that same intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PerpetualKLineActivity.class.getName(), intent.getComponent().getClassName());
        View page = open(PerpetualKLineActivity.class, intent).get().getWindow().getDecorView();
        assertTrue(AppRun.runUntil(() -> {
            RecyclerView bids = page.findViewById(R.id.rv_bid), asks = page.findViewById(R.id.rv_ask);
            KLineChartView chart = page.findViewById(R.id.kline);
            // This page shows 10 rows on each side, where the trade page shows 12.
            return bids.getAdapter().getItemCount() == 10 && asks.getAdapter().getItemCount() == 10 && asks.getChildCount() > 1
                    && chart.getAdapter().getCount() > 0;
        }, 20000));
        RecyclerView asks = page.findViewById(R.id.rv_ask);
        // Here the top ask is the cheapest and prices rise downward, the reverse of the trade
        // page's ask list.
        assertTrue(Double.parseDouble(textOf(asks.getChildAt(0), R.id.tv_order_book_price))
                < Double.parseDouble(textOf(asks.getChildAt(1), R.id.tv_order_book_price)));
    }

    /** The full K-line page of the contract shown, opened as the trade page's K-line button opens it. */
    static ActivityController<PerpetualKLineActivity> openKlinePage() {
        // The only extra passed is contract_code, taken from the stored trade settings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PerpetualKLineActivity.class)
                .putExtra("contract_code", TradeSettingConfigData.INSTANCE.getContractCode());
        return open(PerpetualKLineActivity.class, intent);
    }

    @Test
    @Config(qualifiers = "w400dp-h900dp")
    public void klinePageBookShowsInADecimalCommaLocaleAndFollowsAContractAfterRotation() {
        TradeSettingConfigData.INSTANCE.setContractCode("BTC-USDT-SWAP");
        // The contract's sizes, as the trade page's poll fills them before its K-line button opens this page.
        PrecisionModel.INSTANCE.addValue(new TradePairsDTO("BTC-USDT-SWAP", 1, "50000", "100", 2, 1, "0.01", "0.01", "0.01", 0, 0, ""));
        Locale locale = Locale.getDefault();
        // The German default locale uses a decimal comma. The amount must still use digits, dots
        // and an optional K, M or B suffix, so "1.25K" passes and "1,25K" fails.
        Locale.setDefault(Locale.GERMANY);
        ActivityController<PerpetualKLineActivity> page;
        try {
            page = openKlinePage();
            View root = page.get().getWindow().getDecorView();
            assertTrue(AppRun.runUntil(() -> ((RecyclerView) root.findViewById(R.id.rv_bid)).getChildCount() > 1
                    && ((RecyclerView) root.findViewById(R.id.rv_ask)).getChildCount() > 1, 20000));
            String amount = textOf(((RecyclerView) root.findViewById(R.id.rv_ask)).getChildAt(0), R.id.tv_order_book_amount);
            assertTrue(amount, amount.matches("[\\d.]+[KMB]?"));
        } finally {
            // Restored in finally so a failed assertion can't leave later tests in the German
            // locale.
            Locale.setDefault(locale);
        }
        // recreate stands in for a rotation. The controller then returns the new activity, so root
        // and pager are read again.
        page.recreate();
        View root = page.get().getWindow().getDecorView();
        ViewPager pager = root.findViewById(R.id.view_pager);
        assertTrue(AppRun.runUntil(() -> ((RecyclerView) root.findViewById(R.id.rv_ask)).getChildCount() > 1, 20000));
        ((OrderBookPagerAdapter) pager.getAdapter()).refreshOrderBook(TradeSettingConfigData.INSTANCE.getContractCode(), "ETH-USDT-SWAP");
        assertTrue(AppRun.runUntil(() -> Double.parseDouble(textOf(((RecyclerView) root.findViewById(R.id.rv_ask)).getChildAt(0),
                R.id.tv_order_book_price)) < 10000, 10000));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void klineBarTakesANewBarAsItsNewest() {
        // No trade page is opened here, so the contract is whatever the stored trade settings
        // hold.
        PerpetualKLineActivity page = openKlinePage().get();
        KLineChartAdapter candles = ((KLineChartView) page.findViewById(R.id.kline)).getAdapter();
        assertTrue(AppRun.runUntil(() -> candles.getCount() > 0, 10000));
        // The server's own pushes stop, so that the bar below is the only one that comes.
        WebSocketViewModel socket = new ViewModelProvider(page).get(WebSocketViewModel.class);
        socket.sendAction(new WebSocketAction.Unsubscribe("candle1H", TradeSettingConfigData.INSTANCE.getContractCode(), true));
        // The condition is never true, so this only lets 300 ms pass for the unsubscribe to take
        // effect; its result is ignored.
        AppRun.runUntil(() -> false, 300);
        int count = candles.getCount();
        // The injected bar starts one hour after the newest candle: if that candle's Date is T,
        // next is T + 3600.
        long next = Long.parseLong(candles.getItem(count - 1).Date) + 3600;
        ((MutableSharedFlow<WebSocketViewState>) socket.getViewState()).tryEmit(
                new WebSocketViewState.CandleReceived("[\"" + next * 1000 + "\",\"1\",\"3\",\"1\",\"2\",\"5\",\"0\",\"0\",\"0\"]"));
        // The count must grow by one, so a bar with a newer time is appended rather than replacing
        // the last candle.
        assertTrue(AppRun.runUntil(() -> candles.getCount() == count + 1, 5000));
        assertEquals(Long.toString(next), candles.getItem(count).Date);
        assertEquals(2f, candles.getItem(count).close, 0);
    }

    @Test
    public void flutterPagesOpenWithTheirRouteAndParameters() {
        // Signs an account in first, because the account-change button is used below.
        AppRun.signIn("reader@example.com", "reader-pass");
        Activity home = openTradePage();
        View root = home.getWindow().getDecorView();
        root.findViewById(R.id.tv_change_trade_account).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(FlutterBoostBottomSheetActivity.class.getName(), intent.getComponent().getClassName());
        Activity flutter = open(FlutterBoostBottomSheetActivity.class, intent).get();
        String shown = AppRun.visibleText(flutter.getWindow().getDecorView());
        // The shown text must start with the route name and contain the id=0 and platform=android
        // parameters.
        assertTrue(shown, shown.startsWith("api_account_page") && shown.contains("id=0") && shown.contains("platform=android"));
        // A screen it opens that comes back with no result, as on back, leaves it open.
        Intent next = new Intent(Intent.ACTION_VIEW);
        flutter.startActivityForResult(next, 1);
        // A cancelled result with no data, as a back press would give, must not finish the
        // bottom-sheet activity.
        shadowOf(flutter).receiveResult(next, Activity.RESULT_CANCELED, null);
        assertTrue(!flutter.isFinishing());
    }

    @Test
    public void currencyRatesComeFromTheServer() {
        CurrencyRateModel.INSTANCE.loadData();
        // The CNY rate is compared exactly against the 7.1 the server supplies, after loadData
        // fetches it asynchronously.
        assertTrue(AppRun.runUntil(() -> CurrencyRateModel.INSTANCE.getRate("CNY") == 7.1, 5000));
        // A currency the server didn't supply gives 0.0 rather than failing.
        assertEquals(0.0, CurrencyRateModel.INSTANCE.getRate("XYZ"), 0);
    }
}
