/*
 * Exercises the futures page's liquidation tab and the Treemap layout behind its heatmap. setUp
 * opens the futures tab, waits for FutureMainFragment, moves it to the BURST_WAREHOUSE position
 * and waits for the liquidation list. The first two tests then click choosers and poll with
 * QuotePages.await until the grid, heatmap, chart and paged list show the server's answers. The
 * last test needs no page: it squarifies seven values into a 600 by 400 rectangle and checks each
 * tile's area, bounds, overlap and aspect ratio.
 */
package com.welvivia.mytoken.quote;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.AAChartModel.AAChartCore.AAChartCreator.AAChartView;
import com.github.AAChartModel.AAChartCore.AAChartCreator.AASeriesElement;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.quote.contract.liquidation.model.Heatmap;
import com.welvivia.mytoken.quote.contract.liquidation.view.Treemap;
import com.welvivia.mytoken.quote.contract.liquidation.view.TreemapView;
import com.welvivia.mytoken.quote.futures.FutureMainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.welvivia.mytoken.quote.QuotePages.await;
import static com.welvivia.mytoken.quote.QuotePages.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The futures page's liquidation tab, and the treemap layout its heatmap rests on. */
@RunWith(RobolectricTestRunner.class)
public class LiquidationTest extends HomePageTest {
    @Before
    public void setUp() {
        open(R.string.tab_futures);
        // The fragment is attached only after the tab shows, so calling setPosition before this
        // wait would hit a null.
        await("the futures page", () -> QuotePages.find(main, FutureMainFragment.class) != null);
        QuotePages.find(main, FutureMainFragment.class).setPosition("BURST_WAREHOUSE");
        await("the liquidation tab", () -> main.findViewById(R.id.rv_liquidation_statistic) != null);
    }

    /**
     * The chart's options are null until its first answer is drawn, so callers wait on series(0)
     * before they read any other index.
     */
    private Object[] series(int index) {
        AAChartView chart = view(R.id.wv_liquidation_statistic);
        return ((AASeriesElement) chart.options.series[index]).data;
    }

    /**
     * Returns null both before layout and when no node covers the point, so every await checks for
     * null before reading the tile.
     */
    private Heatmap.Data tile(float x, float y) {
        Treemap.Node node = ((TreemapView) view(R.id.view_liquidation_heatmap)).nodeAt(x, y);
        return node == null ? null : (Heatmap.Data) node.getData();
    }

    @Test
    public void showsEverySectionAndEachChooserReloadsItsSection() {
        await("the global grid", () -> count(view(R.id.rv_liquidation_total)) == 4);
        await("the 24h hint", () -> ((TextView) view(R.id.tv_liquidation_24h)).getText().toString().contains("traders"));
        TreemapView heatmap = view(R.id.view_liquidation_heatmap);
        await("the coin heatmap", () -> tile(2, 2) != null && "BTC".equals(tile(2, 2).getName()));
        long time = SystemClock.uptimeMillis();
        // A single ACTION_UP at (2, 2), on the top-left tile, counts as a tap that shows the
        // detail popup.
        heatmap.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 2, 2, 0));
        assertTrue(org.robolectric.Shadows.shadowOf(main.getApplication()).getLatestPopupWindow().isShowing());

        view(R.id.rb_liquidation_heatmap_switch_exchanges).performClick();
        await("the exchange heatmap", () -> tile(2, 2) != null && "Binance".equals(tile(2, 2).getName()));
        // This is the top-left exchange tile's total for the default period; the 24H answer must
        // be more than five times as large, so a total of 10M before needs over 50M after.
        double before = tile(2, 2).getTotal();
        view(R.id.tv_liquidation_heatmap_period_choose).performClick();
        QuotePages.choose("24H");
        await("the 24h exchange heatmap", () -> tile(2, 2) != null && tile(2, 2).getTotal() > before * 5);

        await("the statistic chart", () -> series(0) != null && series(0).length == 30);
        // Series 0 must start below zero and series 1 above zero.
        assertTrue((Float) series(0)[0] < 0 && (Float) series(1)[0] > 0);
        // The x-axis categories are copied so the switch to 1H can be detected by their change.
        String[] days = ((AAChartView) view(R.id.wv_liquidation_statistic)).options.xAxis.categories;
        view(R.id.tv_liquidation_info_period_choose).performClick();
        QuotePages.choose("1H");
        await("hourly bars", () -> !List.of(days).equals(List.of(((AAChartView) view(R.id.wv_liquidation_statistic)).options.xAxis.categories)));
        // This is BTC's 30th value in series 2; after choosing ETH the same point must fall under
        // a fifth of it, so 60000 would need ETH below 12000.
        Object btcPrice = series(2)[29];
        view(R.id.tv_liquidation_info_symbol_choose).performClick();
        QuotePages.choose("ETH");
        await("ETH's bars", () -> (Float) series(2)[29] < (Float) btcPrice / 5);
    }

    @Test
    public void liquidationListPagesOnScrollAndSwitchesToExchanges() throws Exception {
        RecyclerView rows = view(R.id.rv_liquidation_statistic);
        await("the first page", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 21);
        NestedScrollView scroll = view(R.id.scroll_view);
        // Until the content is taller than the viewport, scrolling to the bottom does nothing and
        // the next page is never requested.
        await("a laid out page", () -> scroll.getChildAt(0).getMeasuredHeight() > scroll.getMeasuredHeight());
        // Scrolling to the very bottom is what loads the next page, which grows the adapter from
        // 21 to 26 items.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        await("the second page", () -> rows.getAdapter().getItemCount() == 26);

        view(R.id.tv_liquidation_statistic_symbol_choose).performClick();
        QuotePages.choose("SOL");
        // Choosing one coin replaces the pages with 2 items.
        await("SOL alone", () -> rows.getAdapter().getItemCount() == 2);

        view(R.id.rb_liquidation_statistic_switch_exchanges).performClick();
        await("the exchanges", () -> rows.getAdapter().getItemCount() == 4);
        // In exchange mode, bar 1 must remain visible.
        assertFalse(view(R.id.layout_liquidation_statistic_bar1).getVisibility() != View.VISIBLE);
        view(R.id.tv_liquidation_statistic_period_choose).performClick();
        QuotePages.choose("4H");
        await("4h rows", () -> ((TextView) view(R.id.tv_liquidation_bar2_long)).getText().toString().startsWith("4H"));
        // The expected text is built from the server's own 4h SOL answer: the first exchange's
        // long value, formatted with MoneyUtils.getLargeNumber and given a "$" prefix.
        String solLong = "$" + com.welvivia.mytoken.base.tools.MoneyUtils.getLargeNumber(QuotePages.data(server,
                "liquidation/exchanges?period=4h&symbol=SOL").getAsJsonArray().get(0).getAsJsonObject().get("long").getAsString());
        await("SOL's 4h rows", () -> rows.findViewHolderForAdapterPosition(0) != null && solLong.equals(
                ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_col3)).getText().toString()));
        // Changing the period keeps the 4 exchange rows.
        assertEquals(4, rows.getAdapter().getItemCount());
    }

    @Test
    public void squarifyGivesEachChildAnAreaInProportionInsideItsParent() {
        List<Treemap.Node> nodes = new java.util.ArrayList<>();
        // The leaves 6, 6, 4, 3, 2, 2 and 1 sum to 24, the value given to the root.
        for (double v : new double[]{6, 6, 4, 3, 2, 2, 1}) nodes.add(new Treemap.Node(v, true, List.of()));
        Treemap.Node root = new Treemap.Node(24, false, nodes);
        new Treemap().squarify(root, 0f, 0f, 600, 400);
        double area = 0;
        for (Treemap.Node n : nodes) {
            // Each leaf must get its share of the 240000 area within 1 unit, so a leaf of 6 needs
            // 6 / 24 * 240000 = 60000.
            assertEquals(n.getValue() / 24 * 600 * 400, n.getRect().width() * n.getRect().height(), 1);
            // Bounds allow 0.01 of float rounding past the 600 by 400 parent.
            assertTrue(n.getRect().left >= -0.01 && n.getRect().top >= -0.01 && n.getRect().right <= 600.01 && n.getRect().bottom <= 400.01);
            area += n.getRect().width() * n.getRect().height();
            for (Treemap.Node m : nodes) {
                // Touching edges are allowed; a pair fails only when its overlap is wider and
                // taller than 0.01.
                if (m != n) assertFalse(android.graphics.RectF.intersects(n.getRect(), m.getRect())
                        && Math.min(n.getRect().right, m.getRect().right) - Math.max(n.getRect().left, m.getRect().left) > 0.01
                        && Math.min(n.getRect().bottom, m.getRect().bottom) - Math.max(n.getRect().top, m.getRect().top) > 0.01);
            }
            // No tile may be more than four times as long as it is wide, either way.
            assertTrue(n.getRect().width() / n.getRect().height() < 4 && n.getRect().height() / n.getRect().width() < 4);
        }
        // The areas must add up to the whole 240000, so the layout leaves no gaps.
        assertEquals(600 * 400, area, 1);
    }
}
