package com.welvivia.mytoken.trade;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.enums.TradeUnitEnum;
import com.welvivia.mytoken.rest.v1.dto.TradePairsDTO;
import com.welvivia.mytoken.tools.ContractTradeTools;
import com.welvivia.mytoken.trade.adapter.OrderBookAdapter;
import com.welvivia.mytoken.trade.model.OrderBook;
import com.welvivia.mytoken.trade.model.OrderBookModel;
import com.welvivia.mytoken.trade.model.PrecisionModel;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the trade page's numbers rest on. */
@RunWith(RobolectricTestRunner.class)
public class TradeRulesTest {
    private static List<OrderBook> levels(String json, int precision) throws Exception {
        return ContractTradeTools.INSTANCE.parseOrderList(new JSONArray(json), precision);
    }

    @Test
    public void snapshotThenDeltasMergeByNumericPrice() throws Exception {
        OrderBookModel.INSTANCE.update(levels("[[\"10.1\",\"2\",\"0\",\"1\"],[\"9.9\",\"3\",\"0\",\"1\"]]", 2),
                levels("[[\"9.5\",\"4\",\"0\",\"1\"],[\"10\",\"1\",\"0\",\"1\"]]", 2), true);
        assertEquals("10.10", OrderBookModel.INSTANCE.getAsks().get(0).getPrice());
        assertEquals("9.90", OrderBookModel.INSTANCE.getAskOne());
        assertEquals("10.00", OrderBookModel.INSTANCE.getBidOne());
        // A delta: size 0 removes 9.9, 9.95 is new, 10.1 changes size; "10.10" and "10.1" are one level.
        OrderBookModel.INSTANCE.update(levels("[[\"9.9\",\"0\",\"0\",\"0\"],[\"9.95\",\"5\",\"0\",\"1\"],[\"10.1\",\"7\",\"0\",\"2\"]]", 2),
                levels("[]", 2), false);
        assertEquals(Arrays.asList("10.10", "9.95"), Arrays.asList(OrderBookModel.INSTANCE.getAsks().get(0).getPrice(),
                OrderBookModel.INSTANCE.getAsks().get(1).getPrice()));
        assertEquals("7", OrderBookModel.INSTANCE.getAsks().get(0).getQuantity());
        assertEquals(2, OrderBookModel.INSTANCE.getAsks().size());
        assertEquals("9.95", OrderBookModel.INSTANCE.getAskOne());
    }

    @Test
    public void unitsConvertAndLargeNumbersShorten() {
        // 2 contracts of 0.01 BTC at 50000: 0.02 BTC, 1000 USDT, and back.
        assertEquals(0.02, PrecisionModel.INSTANCE.convertQuantity(2, 0.01, TradeUnitEnum.SHEET, TradeUnitEnum.SYMBOL, 50000), 1e-9);
        assertEquals(1000, PrecisionModel.INSTANCE.convertQuantity(2, 0.01, TradeUnitEnum.SHEET, TradeUnitEnum.CURRENCY, 50000), 1e-9);
        assertEquals(2, PrecisionModel.INSTANCE.convertQuantity(1000, 0.01, TradeUnitEnum.CURRENCY, TradeUnitEnum.SHEET, 50000), 1e-9);
        assertEquals(-1, PrecisionModel.INSTANCE.convertQuantity(2, 0.01, TradeUnitEnum.SHEET, TradeUnitEnum.SYMBOL, 0), 1e-9);
        assertEquals("999.5", ContractTradeTools.INSTANCE.formatToKMB(999.5, 1));
        assertEquals("1.2K", ContractTradeTools.INSTANCE.formatToKMB(1234.5, 1));
        assertEquals("3.46M", ContractTradeTools.INSTANCE.formatToKMB(3_456_789, 2));
        assertEquals("7.0B", ContractTradeTools.INSTANCE.formatToKMB(7e9, 1));
    }

    @Test
    public void precisionIsLookedUpByContract() {
        PrecisionModel.INSTANCE.addValue(new TradePairsDTO("ETH-USDT-SWAP", 2, "3150.25", "100", 2, 2, "0.01",
                "0.01", "0.1", 1.0, 1.0, ""));
        assertEquals(2, PrecisionModel.INSTANCE.getPricePrecision("ETH-USDT-SWAP"));
        assertEquals("0.01", PrecisionModel.INSTANCE.getPriceGrouped("ETH-USDT-SWAP"));
        assertEquals(0.1, PrecisionModel.INSTANCE.getContractValue("ETH-USDT-SWAP"), 1e-9);
        assertEquals(100, PrecisionModel.INSTANCE.getMaxLeverage("ETH-USDT-SWAP"));
        // An unknown contract gives the fallbacks.
        assertEquals(1, PrecisionModel.INSTANCE.getPricePrecision("NOPE-USDT-SWAP"));
        assertEquals("0.1", PrecisionModel.INSTANCE.getPriceGrouped("NOPE-USDT-SWAP"));
    }

    @Test
    public void fundingCountdownShowsTheLatestRateOnly() {
        OrderBookLayout book = new OrderBookLayout(org.robolectric.RuntimeEnvironment.getApplication());
        long now = System.currentTimeMillis();
        book.changeFundRate("{\"fundingRate\":\"0.0001\",\"fundingTime\":" + (now + 3_723_000) + "}");
        book.changeFundRate("{\"fundingRate\":\"-0.00025\",\"fundingTime\":" + (now + 7_200_000) + "}");
        android.widget.TextView time = book.findViewById(com.welvivia.mytoken.R.id.tv_lob_rate_time);
        for (int i = 0; i < 3; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue(time.getText().toString(), time.getText().toString().matches("-0\\.025%/01:59:5\\d"));
        }
    }

    @Test
    public void fundingCountdownStopsWhileTheBookIsDetached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout host = new FrameLayout(activity);
        activity.setContentView(host);
        OrderBookLayout book = new OrderBookLayout(activity);
        host.addView(book);
        book.changeFundRate("{\"fundingRate\":\"0.0001\",\"fundingTime\":" + (System.currentTimeMillis() + 3_723_000) + "}");
        TextView time = book.findViewById(R.id.tv_lob_rate_time);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        host.removeView(book);
        String left = time.getText().toString();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(left, time.getText().toString());
        // Attached again, it counts down from the rate it had.
        host.addView(book);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String shown = time.getText().toString();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shown + " " + time.getText(), shown.startsWith("0.010%/01:0") && !shown.equals(time.getText().toString()));
    }

    @Test
    public void bookSidesShowTheLevelsNearestThePriceByValue() throws Exception {
        // Prices with 1, 2 and 3 digits before the point; 2 rows a side.
        String book = "[[\"9.5\",\"1\",\"0\",\"1\"],[\"100.5\",\"3\",\"0\",\"1\"],[\"10.5\",\"2\",\"0\",\"1\"]]";
        OrderBookAdapter asks = new OrderBookAdapter(true);
        OrderBookAdapter bids = new OrderBookAdapter(false);
        asks.updateOrders(levels(book, 1), true, 2);
        bids.updateOrders(levels(book, 1), true, 2);
        assertEquals(Arrays.asList("10.5", "9.5"), prices(asks));
        assertEquals(Arrays.asList("100.5", "10.5"), prices(bids));
    }

    private static List<String> prices(OrderBookAdapter rows) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getItemCount(); i++) {
            OrderBookAdapter.OrderViewHolder row = rows.createViewHolder(parent, 0);
            rows.bindViewHolder(row, i);
            shown.add(((TextView) row.itemView.findViewById(R.id.tv_order_book_price)).getText().toString());
        }
        return shown;
    }

    @Test
    public void ordersAreSizedInWholeStepsFromTheUnitEntered() {
        PrecisionModel m = PrecisionModel.INSTANCE;
        m.addValue(new TradePairsDTO("BTC-USDT-SWAP", 1, "50000", "100", 2, 1, "0.01", "0.01", "0.01", 0, 0, ""));
        String btc = "BTC-USDT-SWAP";
        // 0.05 BTC is 5 contracts of 0.01 BTC; 1000 USDT at 50000 is 2; half of 10 contracts is 5.
        assertEquals(5, m.placeOrderSize(btc, 0, "0.05", TradeUnitEnum.SYMBOL.getValue(), 50000), 1e-9);
        assertEquals(2, m.placeOrderSize(btc, 0, "1000", TradeUnitEnum.CURRENCY.getValue(), 50000), 1e-9);
        assertEquals(5, m.placeOrderSize(btc, 10, "50%", TradeUnitEnum.SHEET.getValue(), 50000), 1e-9);
        // Below one step a nonzero amount is one step; zero stays zero; closing half of 3 is 1.5.
        assertEquals(0.01, m.placeOrderSize(btc, 0, "0.001", TradeUnitEnum.SHEET.getValue(), 50000), 1e-9);
        assertEquals(0, m.placeOrderSize(btc, 0, "0", TradeUnitEnum.SHEET.getValue(), 50000), 1e-9);
        assertEquals(0, m.placeOrderSize(btc, 10, "0%", TradeUnitEnum.SHEET.getValue(), 50000), 1e-9);
        assertEquals(1.5, m.closePositionSize(btc, 3, "50%", TradeUnitEnum.SHEET.getValue(), 50000), 1e-9);
        assertEquals(0, m.closePositionSize(btc, 3, "0", TradeUnitEnum.SHEET.getValue(), 50000), 1e-9);
        // An exact multiple of the step keeps all its steps: 0.3 contracts with a step of 0.1 are 3.
        m.addValue(new TradePairsDTO("ADA-USDT-SWAP", 3, "150", "50", 1, 2, "0.1", "0.1", "1", 0, 0, ""));
        assertEquals(0.3, m.placeOrderSize("ADA-USDT-SWAP", 0, "0.3", TradeUnitEnum.SHEET.getValue(), 150), 1e-9);
    }

    @Test
    public void quantitiesBelowAThousandthShowInPlainDecimalsToTheStep() {
        PrecisionModel m = PrecisionModel.INSTANCE;
        m.addValue(new TradePairsDTO("PEPE-USDT-SWAP", 4, "0.00001", "50", 5, 8, "0.00001", "1", "0.0001", 0, 0, ""));
        int symbol = TradeUnitEnum.SYMBOL.getValue();
        assertEquals("0.00010", m.adjustQuantityToUnit("PEPE-USDT-SWAP", symbol, 1, true));
        assertEquals("0.00123", m.adjustQuantityToUnit("PEPE-USDT-SWAP", symbol, 12.345, true));
        assertEquals("0.00010", m.adjustQuantityToUnit("PEPE-USDT-SWAP", symbol, 1, false));
    }

    @Test
    public void marginAndPnlRatesFollowLeverage() {
        PrecisionModel.INSTANCE.addValue(new TradePairsDTO("BTC-USDT-SWAP", 1, "50000", "100", 2, 1, "0.01", "0.01", "0.01", 0, 0, ""));
        // 1000 USDT at 50000 and 10x: 2 contracts hold 100 USDT of margin.
        assertEquals(100, PrecisionModel.INSTANCE.calculateCrossMargin("BTC-USDT-SWAP", 1000, 50000, 10, TradeUnitEnum.CURRENCY).getFirst(), 1e-9);
        // 200 USDT free at 10x buys 4 contracts at 50000.
        assertEquals(4, PrecisionModel.INSTANCE.calculateCrossPosition("BTC-USDT-SWAP", TradeUnitEnum.SHEET, 50000, 200, 10, 0).getFirst(), 1e-9);
        // 10 USDT of PnL on 2 contracts opened at 50000 with 10x is 10% of their 100 USDT margin.
        assertEquals("10.00", ContractTradeTools.INSTANCE.calProfitRate("BTC-USDT-SWAP", 10, 2, 50000, 10));
        assertEquals("-10.00", ContractTradeTools.INSTANCE.calProfitRate("BTC-USDT-SWAP", -5, 2, 50000, 20));
    }
}
