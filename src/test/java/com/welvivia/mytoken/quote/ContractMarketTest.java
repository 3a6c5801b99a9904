/*
 * Tests the futures page's contract market inside the home. It reuses HomePageTest's main and
 * controller and QuotePages' await and count helpers, and setUp opens the futures tab before every
 * test. Symbol names are read from rv_symbol_list and prices from rv_detail_list. Scrolling the
 * detail list to its end loads the next page, which grows the symbol list from 20 to 40 rows. The
 * tests cover coin filtering, price ticks and colour reset, a rebuilt home, a refresh while a page
 * loads, and PriceTickerViewModel on its own.
 */
package com.welvivia.mytoken.quote;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.welvivia.mytoken.AppRun;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.main.MainActivity;
import com.welvivia.mytoken.quote.contract.PriceTickerViewModel;
import com.welvivia.mytoken.quote.contract.market.ContractMarketFragment;
import com.welvivia.mytoken.quote.detail.kline.data.ColorUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static com.welvivia.mytoken.quote.QuotePages.await;
import static com.welvivia.mytoken.quote.QuotePages.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The futures page's contract market, from the home. */
@RunWith(RobolectricTestRunner.class)
public class ContractMarketTest extends HomePageTest {
    @Before
    public void setUp() {
        // Every test starts with the futures tab shown on the home that HomePageTest provides.
        open(R.string.tab_futures);
    }

    private RecyclerView list(int id) {
        return main.findViewById(id);
    }

    private String symbol(int row) {
        RecyclerView symbols = list(R.id.rv_symbol_list);
        // The holder is null for a row that is not laid out, so callers only read the first rows,
        // after await has seen them.
        RecyclerView.ViewHolder holder = symbols.findViewHolderForAdapterPosition(row);
        return ((TextView) holder.itemView.findViewById(R.id.tv_col1)).getText().toString();
    }

    @Test
    public void showsSummaryBannerAndPagedTableFilteredByCoinAndCardsSwitchTabs() {
        await("the first page", () -> count(list(R.id.rv_symbol_list)) == 20);
        // The summary must read like "$12.3B", with a dollar sign, digits and a trailing B.
        await("the summary", () -> ((TextView) main.findViewById(R.id.tv_global_hold_position)).getText().toString().matches("\\$[0-9.]+B"));
        assertEquals("1.08", ((TextView) main.findViewById(R.id.tv_long_short_ratio)).getText().toString());
        await("the banner", () -> main.findViewById(R.id.layout_banner).getVisibility() == View.VISIBLE);

        RecyclerView detail = list(R.id.rv_detail_list);
        // Scrolling the detail list to its last row is what asks for the next page. The symbol
        // list is counted because it grows with it, from 20 to 40.
        detail.scrollToPosition(detail.getAdapter().getItemCount() - 1);
        await("the second page", () -> count(list(R.id.rv_symbol_list)) == 40);

        main.findViewById(R.id.tv_symbol_choose).performClick();
        // Picking ETH in the chooser must leave only ETH's four contracts, and every symbol cell
        // must read "ETH".
        QuotePages.choose("ETH");
        await("ETH's contracts", () -> count(list(R.id.rv_symbol_list)) == 4);
        for (int row = 0; row < 4; row++) assertEquals("ETH", symbol(row));

        // Tapping the 4-hour liquidation card must switch vp_future to its second page, index 1.
        main.findViewById(R.id.cl_global_liquidation_4h).performClick();
        assertEquals(1, ((ViewPager2) main.findViewById(R.id.vp_future)).getCurrentItem());
    }

    @Test
    public void visibleRowsTickAndTheirColourResetsOnTheNextTick() {
        await("the first page", () -> count(list(R.id.rv_symbol_list)) == 20);
        RecyclerView detail = list(R.id.rv_detail_list);
        TextView price = detail.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_col1);
        String before = price.getText().toString();
        int normal = ColorUtils.getColor(R.color.text_normal);
        // A tick must both change the price text and colour it away from text_normal. The later
        // tick must bring the colour back to text_normal.
        await("a tick", () -> !price.getText().toString().equals(before) && price.getCurrentTextColor() != normal);
        await("the colour reset", () -> price.getCurrentTextColor() == normal);
    }

    @Test
    public void pricesTickAgainOnTheNextHome() {
        await("the first page", () -> count(list(R.id.rv_symbol_list)) == 20);
        // The first home is torn down fully and a new one is built. The tick test then runs again,
        // so ticking must start again for a fresh page and not only the first.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        AppRun.showPage(main, R.string.tab_futures);
        visibleRowsTickAndTheirColourResetsOnTheNextTick();
    }

    @Test
    public void aPullToRefreshWhileAPageIsLoadingEndsItsFooterAndPagingGoesOn() throws Exception {
        await("the first page", () -> count(list(R.id.rv_symbol_list)) == 20);
        View page = QuotePages.find(main, ContractMarketFragment.class).getView();
        RecyclerView detail = list(R.id.rv_detail_list);
        // Position 20 lies just past the 20 loaded rows. The manual measure and layout lay it out
        // at once, so the load-more footer is visible before the refresh.
        detail.scrollToPosition(20);
        detail.measure(View.MeasureSpec.makeMeasureSpec(detail.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(detail.getHeight(), View.MeasureSpec.EXACTLY));
        detail.layout(detail.getLeft(), detail.getTop(), detail.getRight(), detail.getBottom());
        assertEquals(View.VISIBLE, page.findViewById(R.id.v_load_more).getVisibility());
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it through
        // reflection and calling onRefresh acts like a pull while the next page is still loading.
        // This needs the page's root view to be the SwipeRefreshLayout.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(page)).onRefresh();
        // The refresh must hide the footer. Scrolling to the end must then still load the second
        // page, so paging was not left stuck.
        await("the footer gone", () -> page.findViewById(R.id.v_load_more).getVisibility() == View.GONE);
        detail.scrollToPosition(detail.getAdapter().getItemCount() - 1);
        await("the second page", () -> count(list(R.id.rv_symbol_list)) == 40);
    }

    @Test
    public void tickerMapsEachContractIdToItsLatestPrice() {
        PriceTickerViewModel ticker = new PriceTickerViewModel();
        // Giving ids 3 and 7 must produce a PriceState whose map has exactly these two keys.
        ticker.handleAction(new PriceTickerViewModel.TickerAction.IdsChangeAction(List.of(3, 7)));
        await("prices", () -> ticker.getState().getValue() instanceof PriceTickerViewModel.PriceTickerState.PriceState);
        Map<Integer, ?> first = ((PriceTickerViewModel.PriceTickerState.PriceState) ticker.getState().getValue()).getPriceState();
        assertEquals(java.util.Set.of(3, 7), first.keySet());
        ticker.handleAction(PriceTickerViewModel.TickerAction.PriceTickerAction.INSTANCE);
        // The next tick is recognised by a new map object, compared by identity. The price of id 3
        // must then differ from the first one.
        await("the next prices", () -> ticker.getState().getValue() instanceof PriceTickerViewModel.PriceTickerState.PriceState
                && ((PriceTickerViewModel.PriceTickerState.PriceState) ticker.getState().getValue()).getPriceState() != first);
        Map<Integer, ?> next = ((PriceTickerViewModel.PriceTickerState.PriceState) ticker.getState().getValue()).getPriceState();
        assertNotEquals(first.get(3), next.get(3));
    }
}
