/*
 * Tests the asset page that MainActivity shows on start: the main book's totals, its holdings, and
 * two charts fed from the server. When a different summary is pushed into AssetDataModel's
 * LiveData, the trend chart follows it. The principal link opens AssetCostSetActivity once the
 * totals have loaded. When the server cannot be reached, the link stays idle.
 */
package com.welvivia.mytoken.coinasset.fragment;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvivia.mytoken.AppRun;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.tools.DataFormatTools;
import com.welvivia.mytoken.coinasset.AssetTestBase;
import com.welvivia.mytoken.coinasset.cost.AssetCostSetActivity;
import com.welvivia.mytoken.library.BaseApplication;
import com.welvivia.mytoken.main.MainActivity;
import com.welvivia.mytoken.model.AssetSummary;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The asset page on the home: totals, holdings and charts from the server (of the book summed up),
 * the principal link (idle until the totals are in).
 */
public class AssetPageTest extends AssetTestBase {
    /**
     * A book's income is the sum of total_value − total_net_cost over its holdings. The trend
     * chart's last point is compared against it.
     */
    static double income(JsonObject summary) {
        double income = 0;
        for (JsonElement holding : summary.getAsJsonArray("assetList")) {
            income += holding.getAsJsonObject().get("total_value").getAsDouble() - holding.getAsJsonObject().get("total_net_cost").getAsDouble();
        }
        return income;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theHomeShowsTheBookTotalsHoldingsAndProfitCharts() throws IOException {
        MainActivity main = open(new Intent(BaseApplication.getInstance(), MainActivity.class));
        until(() -> screen(main).contains("Main book"));
        JsonObject summary = get("asset/summary").getAsJsonObject();
        String screen = screen(main);
        assertTrue(screen.contains(DataFormatTools.getMoney(summary.get("totalValue").getAsDouble())));
        // (totalValue − 40000) / 400 is the same as (totalValue − 40000) / 40000 × 100.
        assertTrue(screen.contains(DataFormatTools.getPercent((summary.get("totalValue").getAsDouble() - 40000) / 400)));
        assertTrue(screen.contains("0.5 BTC"));

        AssetChartView trend = main.findViewById(R.id.layout_asset_trend).findViewById(R.id.chartView);
        AssetChartView month = main.findViewById(R.id.layout_asset_month).findViewById(R.id.chartView);
        until(() -> trend.data != null && month.data != null);
        // The trend chart has 30 points and the month chart has 6, and the month chart is the
        // percent variant.
        assertEquals(30, trend.data.list.size());
        assertEquals(6, month.data.list.size());
        assertEquals(income(summary), trend.data.list.get(29).totalValue, 1e-6);
        assertTrue(month instanceof AssetChartPercentView);

        JsonObject trading = get("asset/summary?asset_book_id=trading").getAsJsonObject();
        ((MutableLiveData<AssetSummary>) ViewModelProviders.of(main).get(AssetDataModel.class).getAssetData()).setValue(new Gson().fromJson(trading, AssetSummary.class));
        until(() -> Math.abs(income(trading) - trend.data.list.get(29).totalValue) < 1e-6);

        click(main, R.id.tvSetting);
        // With the totals in, tapping the principal link starts AssetCostSetActivity.
        assertEquals(AssetCostSetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePrincipalLinkWaitsForTheTotals() {
        // Port 1 on the loopback address is used so the totals cannot load. The tap on the link
        // must then start nothing.
        AppRun.pointAt("http://127.0.0.1:1/");
        MainActivity main = open(new Intent(BaseApplication.getInstance(), MainActivity.class));
        click(main, R.id.tvSetting);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
