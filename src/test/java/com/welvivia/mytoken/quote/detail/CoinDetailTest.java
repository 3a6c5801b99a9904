/*
 * Walks a coin's detail page the way a user does, against a StubServer started for each test.
 * setUp points the app at the server, runs ConfigRequest and waits until the saved config has a
 * service address, then stores a token for a test device. open() builds CoinDetailChartActivity
 * with the coin JSON the server holds. Tests select tabs, touch the chart, scroll and click, then
 * wait on the window's visible text or the chart's content description. next() turns the Intent
 * that an action started into a running activity, so the following page can be checked.
 */
package com.welvivia.mytoken.quote.detail;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.welvivia.mytoken.AppRun;
import com.welvivia.mytoken.ConfigRequest;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.account.SettingHelper;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.base.network.TokenManager;
import com.welvivia.mytoken.h5.H5WebInfoActivity;
import com.welvivia.mytoken.model.Coin;
import com.welvivia.mytoken.model.ConfigData;
import com.welvivia.mytoken.model.LinePeriod;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.quote.detail.introduce.CoinIntroduceActivity;
import com.welvivia.mytoken.quote.detail.kline.CoinDetailChartActivity;
import com.welvivia.mytoken.quote.detail.repository.PortalUserAPIRepository;
import com.welvivia.mytoken.quote.income.CumulativeIncomeActivity;
import com.welvivia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A coin's detail page as a user takes it, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinDetailTest {
    /**
     * The contract address the second chain tab must show and copy to the clipboard.
     */
    private static final String ARBITRUM = "0x82af49447d8a07e3bd95bd0d56f35241523fbab1";
    private StubServer server;
    private Activity detail;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        AppRun.pointAt(server.baseUrl());
        new ConfigRequest(new DataCallback<Result<ConfigData>>() {
            @Override
            public void onSuccess(Result<ConfigData> result) {
                result.data.saveToLocal();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        }).doRequest();
        waitFor(() -> ConfigData.getServiceAddress() != null);
        TokenManager.saveToken(server.users().issueToken(server.users().findOrCreate("test-device")));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void open(String coinId) {
        // The coin is parsed from the server's own JSON for the id, so the page's starting coin
        // matches what the server answers.
        Coin coin = new Gson().fromJson(server.data().coin(coinId), Coin.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoinDetailChartActivity.class)
                .putExtra(CoinDetailChartActivity.TAG_COIN, coin);
        detail = Robolectric.buildActivity(CoinDetailChartActivity.class, intent).setup().get();
    }

    static void waitFor(BooleanSupplier done) {
        // Polls for up to 5000 ms and fails without a message.
        assertTrue(AppRun.runUntil(done, 5000));
    }

    private String text() {
        // The visible text of the whole window, with views separated by newlines as the assertions
        // expect.
        return AppRun.visibleText(detail.getWindow().getDecorView());
    }

    private void tab(int id, int position) {
        ((TabLayout) detail.findViewById(id)).getTabAt(position).select();
    }

    private Activity next(Class<? extends Activity> type) {
        // Asserts that the started activity has the expected class before building it from the
        // same Intent.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void clickText(View root, String text) {
        // Depth-first; every TextView whose text matches exactly is clicked, not just the first.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    @Test
    public void priceChartFollowsPeriodAndAnchor() {
        // A period of 4h is saved before the page opens; the test only requires the first chart to
        // show ETH/USD at 3412.80, and then that selecting tab 1 saves 7d.
        LinePeriod stale = new LinePeriod();
        stale.period = "4h";
        stale.name = "4h";
        SettingHelper.setPricePeriod(stale);
        open("10002");
        View chart = detail.findViewById(R.id.view_price_chart);
        waitFor(() -> String.valueOf(chart.getContentDescription()).startsWith("ETH/USD 3412.80 "));
        String day = chart.getContentDescription().toString();

        tab(R.id.tab_period, 1);
        assertEquals("7d", SettingHelper.getLastPricePeriod().getPeriod());
        waitFor(() -> !day.equals(String.valueOf(chart.getContentDescription())));
        assertTrue(chart.getContentDescription().toString().startsWith("ETH/USD 3412.80 "));

        // An ACTION_UP 4 px inside the chart's top-right corner opens the anchor popup, which
        // lists BTC; choosing CNY closes it and requotes the chart.
        chart.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, chart.getWidth() - 4, 4, 0));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing() && AppRun.visibleText(pop.getContentView()).contains("BTC"));
        clickText(pop.getContentView(), "CNY");
        assertTrue(!pop.isShowing());
        waitFor(() -> String.valueOf(chart.getContentDescription()).startsWith("ETH/CNY 24230.88 "));

        // Reopening the page must select tab 1 again, from the saved 7d period.
        open("10002");
        assertEquals(1, ((TabLayout) detail.findViewById(R.id.tab_period)).getSelectedTabPosition());
    }

    @Test
    public void holdersFollowTheChosenChain() {
        open("10002");
        tab(R.id.tab_detail, 1);
        // The holders tab shows the native chain first, with its address count and change line.
        waitFor(() -> text().contains("Arbitrum") && text().contains("Beacon Deposit")
                && text().contains("Addresses: 119.80M  +1.60M (+1.35%)"));
        TextView address = detail.findViewById(R.id.tv_address);
        assertEquals("native", address.getText().toString());
        RecyclerView holders = detail.findViewById(R.id.rv_holder);
        assertEquals(10, holders.getAdapter().getItemCount());
        NestedScrollView scroll = detail.findViewById(R.id.scroll_view);
        // Each scroll to the bottom loads 10 more rows, and once a second page is loaded the count
        // includes one extra item: 10 rows become 21, then 31, up to 101.
        for (int rows = 10; rows < 100; rows += 10) {
            scroll.scrollTo(0, 100000);
            int more = rows + 10;
            waitFor(() -> holders.getAdapter().getItemCount() == more + 1);
        }
        // After the 100th row the list ends with "No more".
        waitFor(() -> text().endsWith("\n100\n-125.00\n17.88K\n0.01%\nWallet\nNo more"));

        tab(R.id.tab_layout, 1);
        // The second chain tab resets the list to 10 holders and swaps in its own categories,
        // address count, description and address.
        waitFor(() -> text().contains("Bridge\nExchange") && text().contains("Addresses: 2.28M  -30.00K (-1.3%)"));
        assertEquals(10, holders.getAdapter().getItemCount());
        assertTrue(text().contains("Bridged ETH on Arbitrum One."));
        assertEquals(ARBITRUM, address.getText().toString());
        detail.findViewById(R.id.img_copy).performClick();
        ClipboardManager clipboard = detail.getSystemService(ClipboardManager.class);
        assertEquals(ARBITRUM, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        TextView intro = detail.findViewById(R.id.tv_intro);
        ((Spanned) intro.getText()).getSpans(0, intro.length(), ClickableSpan.class)[0].onClick(intro);
        assertTrue(next(H5WebInfoActivity.class).getIntent().getStringExtra("url").endsWith("static/help.html"));
    }

    @Test
    public void projectTabShowsIntroductionAndAllocationAndCountsTheView() {
        open("10002");
        tab(R.id.tab_detail, 2);
        waitFor(() -> text().contains("Genesis sale\nPublic sale :\n60,000,000 ETH\nFoundation :\n12,000,000 ETH\n"
                + "Sold in a 42-day public sale in 2014."));
        assertTrue(text().contains("A programmable chain for smart contracts"));
        // The tab's own report is on its way; it lands well within a second.
        AppRun.runUntil(() -> false, 1000);

        AtomicReference<Result<List<String>>> progress = new AtomicReference<>();
        new PortalUserAPIRepository().progressAsync(TokenManager.getLocalToken(), 1, r -> {
            progress.set(r);
            return Unit.INSTANCE;
        });
        waitFor(() -> progress.get() != null);
        // With the tab's own report landed, the answer to this report of 1 must be exactly "2",
        // "1".
        assertEquals(List.of("2", "1"), progress.get().data);

        // tv_more opens CoinIntroduceActivity, whose text starts with the coin's name, a blank
        // line and the description.
        detail.findViewById(R.id.tv_more).performClick();
        Activity intro = next(CoinIntroduceActivity.class);
        assertTrue(AppRun.visibleText(intro.getWindow().getDecorView()).contains("Ethereum\n\nA programmable chain"));
    }

    @Test
    public void cumulativeIncomeOpensUnderTheCoinsTitle() {
        open("10001");
        // For coin 10001 the cumulative entry must not be GONE, and clicking it opens
        // CumulativeIncomeActivity titled with the coin's symbol.
        assertNotEquals(View.GONE, detail.findViewById(R.id.tv_cumulative).getVisibility());
        detail.findViewById(R.id.tv_cumulative).performClick();
        assertTrue(AppRun.visibleText(next(CumulativeIncomeActivity.class).getWindow().getDecorView())
                .contains("BTC cumulative increase"));
    }
}
