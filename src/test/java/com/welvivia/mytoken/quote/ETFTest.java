/*
 * Drives the home's ETF page in Robolectric against a StubServer. setUp opens the tab through
 * HomePageTest.open and waits for the left symbol list to exist. Each test then clicks choosers,
 * radio buttons and heatmap tiles, and uses QuotePages.await to poll the looper until the views
 * show the server's answer. The first test walks the inflow table, the currency, region,
 * chart-symbol and heatmap-metric choosers for BTC, then switches to ETH. The second test feeds
 * the fragment an empty inflow answer. The third follows the more list across coins and regions
 * and opens ETFDetailActivity from it.
 */
package com.welvivia.mytoken.quote;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartView;
import com.github.AAChartModel.AAChartCore.AAChartCreator.AASeriesElement;
import com.google.gson.JsonArray;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.quote.contract.liquidation.view.TreemapView;
import com.welvivia.mytoken.quote.detail.kline.data.ColorUtils;
import com.welvivia.mytoken.quote.etf.ETFDetailActivity;
import com.welvivia.mytoken.quote.etf.ETFFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.welvivia.mytoken.quote.QuotePages.await;
import static com.welvivia.mytoken.quote.QuotePages.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home's ETF page, its more list and the detail page it opens. */
@RunWith(RobolectricTestRunner.class)
public class ETFTest extends HomePageTest {
    @Before
    public void setUp() {
        open(R.string.tab_etf);
        // open only taps the tab, and the page's views are inflated later as the looper runs, so
        // view() would return null without this wait.
        await("the ETF page", () -> main.findViewById(R.id.rv_middle_left) != null);
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so callers use
     * it only on row 0 after count shows the list is filled.
     */
    private String text(RecyclerView list, int row) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_col1)).getText().toString();
    }

    @Test
    public void showsEverySectionForBtcAndEthAndEachChooserChangesWhatShows() throws Exception {
        RecyclerView cells = view(R.id.rv_etf_inflow_detail);
        // 15 symbol rows times the 5 header columns gives the 75 cells; the same 5 is checked as
        // the grid's span count after the USD switch.
        await("BTC's inflow table", () -> count(view(R.id.rv_middle_left)) == 15 && count(cells) == 75);
        assertEquals(5, count(view(R.id.rv_etf_inflow_header)));
        await("the summary", () -> ((TextView) view(R.id.tv_etf_yesterday_income)).getText().toString().contains("$"));
        // This checks only attached children, not all 75 adapter items. A cell starting with "-"
        // must use the fall colour and anything else, zero included, the rise colour. The
        // assertEquals message is the cell's own text, so a failure names the cell.
        for (int i = 0; i < cells.getChildCount(); i++) {
            TextView cell = (TextView) cells.getChildAt(i);
            assertEquals(cell.getText().toString(), cell.getText().toString().startsWith("-")
                    ? ColorUtils.getFallColor(main) : ColorUtils.getRiseColor(main), cell.getCurrentTextColor());
            assertTrue(!cell.getText().toString().contains("$"));
        }

        // The chooser click must come before choose, which waits for the list dialog this click
        // opens and would time out otherwise.
        view(R.id.tv_etf_bar2_choose).performClick();
        QuotePages.choose("USD");
        await("USD cells", () -> ((TextView) cells.getChildAt(0)).getText().toString().contains("$"));
        assertEquals(5, ((androidx.recyclerview.widget.GridLayoutManager) cells.getLayoutManager()).getSpanCount());

        view(R.id.rb_etf_country_hk).performClick();
        // The HK region narrows the list to 3 symbols whose tickers end in ".HK".
        await("HK's ETFs", () -> count(view(R.id.rv_middle_left)) == 3 && text(view(R.id.rv_middle_left), 0).endsWith(".HK"));

        // The expected IBIT series is fetched straight from the server first, so the chart's 30th
        // point (index 29) can be compared with changeUSD of the same entry.
        JsonArray ibit = QuotePages.data(server, "etf/kllist?base_symbol=BTC&ticker=IBIT").getAsJsonArray();
        view(R.id.tv_etf_aachart_symbol_choose).performClick();
        QuotePages.choose("IBIT");
        AAChartView chart = view(R.id.aa_etf_inflow);
        await("IBIT's flows", () -> chart.options != null && ((AASeriesElement) chart.options.series[0]).data[29]
                .equals(ibit.get(29).getAsJsonObject().get("changeUSD").getAsDouble()));

        TreemapView heatmap = view(R.id.treemap_etf);
        view(R.id.tv_etf_heatmap_choose).performClick();
        QuotePages.choose("Volume");
        // nodeAt(2, 2) is the tile covering the heatmap's top-left corner; after Volume is chosen
        // its value must equal 1.6e9 exactly, as a double.
        await("tiles by volume", () -> heatmap.nodeAt(2, 2) != null && heatmap.nodeAt(2, 2).getData().getV() == 1.6e9);
        // A lone ACTION_UP at that same point opens the tooltip popup, whose symbol and title tie
        // it to the tile and to the chosen metric.
        heatmap.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2, 2, 0));
        View tooltip = shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("IBIT", ((TextView) tooltip.findViewById(R.id.pop_heatmap_symbol)).getText().toString());
        assertEquals("Volume", ((TextView) tooltip.findViewById(R.id.pop_etf_heatmap_title)).getText().toString());

        view(R.id.rb_etf_eth).performClick();
        // Switching to ETH resets the list to 9 USA ETFs led by ETHA, hides the HK region button
        // and relabels the summary hint.
        await("ETH's USA ETFs", () -> count(view(R.id.rv_middle_left)) == 9 && text(view(R.id.rv_middle_left), 0).equals("ETHA"));
        assertEquals(View.GONE, view(R.id.rb_etf_country_hk).getVisibility());
        assertEquals("ETH yesterday", ((TextView) view(R.id.tv_etf_yesterday_income_hint)).getText().toString());
        await("ETH's tiles", () -> heatmap.nodeAt(2, 2).getData().getSymbol().equals("ETHA"));
    }

    @Test
    public void anInflowAnswerWithoutDaysEmptiesTheTable() {
        RecyclerView cells = view(R.id.rv_etf_inflow_detail);
        await("BTC's inflow table", () -> cells.getChildCount() > 0);
        // The fragment is called directly with three empty lists, and both the cell grid and the
        // left symbol list must then clear.
        QuotePages.find(main, ETFFragment.class).etfInflowList(List.of(), List.of(), List.of());
        await("an empty table", () -> cells.getChildCount() == 0 && ((RecyclerView) view(R.id.rv_middle_left)).getChildCount() == 0);
    }

    @Test
    public void moreListFollowsEachCoinsRegionAndMoreOpensTheDetailPage() {
        RecyclerView more = view(R.id.rv_etf_more_symbol);
        // The more list has its own region buttons (rb_etf_country_more_hk) and shows 5 rows for a
        // USA coin and 3 for HK.
        await("BTC's USA ETFs", () -> count(more) == 5 && text(more, 0).equals("IBIT"));
        view(R.id.rb_etf_eth).performClick();
        await("ETH's USA ETFs", () -> count(more) == 5 && text(more, 0).equals("ETHE"));
        view(R.id.rb_etf_country_more_hk).performClick();
        await("ETH's HK ETFs", () -> count(more) == 3 && text(more, 0).endsWith(".HK"));
        // Going back to BTC shows USA again, not the HK region that was chosen under ETH.
        view(R.id.rb_etf_btc).performClick();
        await("BTC's USA ETFs again", () -> count(more) == 5 && text(more, 0).equals("IBIT"));

        view(R.id.tv_more).performClick();
        // tv_more only starts an Intent, which Robolectric records; the detail page is built from
        // that same Intent, so whatever it carries reaches the page, which then lists all 12 rows
        // instead of 5.
        Intent next = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(ETFDetailActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ETFDetailActivity> detail = Robolectric.buildActivity(ETFDetailActivity.class, next).setup();
        RecyclerView all = detail.get().findViewById(R.id.rv_etf_more_symbol);
        await("all of BTC's USA ETFs", () -> count(all) == 12);
        assertEquals(View.VISIBLE, detail.get().findViewById(R.id.layout_etf_filter_bar2).getVisibility());
        // After recreate the restored detail page must hold exactly one fragment, not a second one
        // added beside the restored one.
        detail.recreate();
        assertEquals(1, detail.get().getSupportFragmentManager().getFragments().size());
        detail.get().findViewById(R.id.etf_nav_back).performClick();
        assertTrue(detail.get().isFinishing());
        // HomePageTest tears down only the main activity, so this controller is ended here.
        detail.pause().stop().destroy();
    }
}
