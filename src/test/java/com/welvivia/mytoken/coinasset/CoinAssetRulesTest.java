/*
 * Checks the edit screen's form rules on ETH: unit and total price conversion, which entries are
 * refused before anything is sent, and how a sale changes the holding on the stub server. Accepted
 * entries are read back through the server's record list or summary. Rejected ones are identified
 * by the latest toast text.
 */
package com.welvivia.mytoken.coinasset;

import com.google.gson.JsonObject;
import com.welvivia.mytoken.AppRun;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.library.tool.ResourceUtils;
import com.welvivia.mytoken.model.AssetItemRecord;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.welvivia.mytoken.coinasset.CoinAssetEditActivityTest.edit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the edit form rests on: unit and total price, what a record needs, buy and sell totals.
 */
public class CoinAssetRulesTest extends AssetTestBase {
    /**
     * This is a minimal ETH preset, with only the currency id and symbol set, enough for
     * TYPE_ADD_CERTAIN.
     */
    static AssetItemRecord eth() {
        AssetItemRecord eth = new AssetItemRecord();
        eth.currency_id = "2";
        eth.symbol = "ETH";
        return eth;
    }

    static String toast() {
        // The code runs a fixed 300 so a queued toast can show, then returns its text. The text is
        // null when no toast was shown.
        AppRun.runUntil(() -> false, 300);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void thePriceTypeConvertsTheNumberOnceAndATotalIsSentAsAUnitPrice() throws IOException {
        CoinAssetEditActivity activity = open(edit(CoinAssetEditActivity.TYPE_ADD_CERTAIN, eth()));
        type(activity, R.id.et_amount, "4");
        type(activity, R.id.et_price, "10");
        click(activity, R.id.tv_single_total);
        pickItem(1);
        // With amount 4 and unit price 10, choosing total shows 4 × 10 = 40. Choosing total again
        // leaves 40.
        assertEquals("40", text(activity, R.id.et_price));
        assertEquals(ResourceUtils.getResString(R.string.asset_buy_total_value), text(activity, R.id.tvBuySellTag));
        click(activity, R.id.tv_single_total);
        pickItem(1);
        assertEquals("40", text(activity, R.id.et_price));
        type(activity, R.id.et_price, "50");
        click(activity, R.id.btnSubmit);
        until(activity::isFinishing);
        // A total of 50 for 4 coins is stored as a unit cost_price of 50 / 4 = 12.5.
        assertEquals(12.5, CoinAssetEditActivityTest.recordOf(get("asset/assetdetail?currency_id=2"), 0).cost_price, 0);

        activity = open(edit(CoinAssetEditActivity.TYPE_ADD_CERTAIN, eth()));
        type(activity, R.id.et_amount, "4");
        type(activity, R.id.et_price, "40");
        click(activity, R.id.tv_single_total);
        pickItem(1);
        click(activity, R.id.tv_single_total);
        // A unit price of 40 goes to total and back to unit, and the field shows 40 again.
        pickItem(0);
        assertEquals("40", text(activity, R.id.et_price));
        assertEquals(ResourceUtils.getResString(R.string.asset_buy_single_price), text(activity, R.id.tvBuySellTag));
    }

    @Test
    public void aRecordNeedsACoinAnAmountAboveZeroAndANumberForItsPrice() throws IOException {
        CoinAssetEditActivity activity = open(edit(CoinAssetEditActivity.TYPE_ADD, null));
        type(activity, R.id.et_amount, "1");
        click(activity, R.id.btnSubmit);
        // With no coin chosen, the submit is refused with no_coin_tips before the amount is looked
        // at.
        assertEquals(ResourceUtils.getResString(R.string.no_coin_tips), toast());

        activity = open(edit(CoinAssetEditActivity.TYPE_ADD_CERTAIN, eth()));
        // Both "0.0" and "." count as an empty amount.
        for (String amount : new String[]{"0.0", "."}) {
            type(activity, R.id.et_amount, amount);
            click(activity, R.id.btnSubmit);
            assertEquals(ResourceUtils.getResString(R.string.amount_empty_tips), toast());
        }
        type(activity, R.id.et_amount, "4");
        type(activity, R.id.et_price, ".");
        click(activity, R.id.tv_single_total);
        pickItem(1);
        click(activity, R.id.btnSubmit);
        assertEquals(ResourceUtils.getResString(R.string.price_invalid_tips), toast());
        // After waiting a further 500, the screen is still open and ETH still has its 2 records,
        // so nothing was sent.
        AppRun.runUntil(() -> false, 500);
        assertFalse(activity.isFinishing());
        assertEquals(2, get("asset/assetdetail?currency_id=2").getAsJsonObject().getAsJsonArray("arrayList").size());
    }

    @Test
    public void aSaleTakesNoMoreThanTheBookHoldsAndLowersTheNetCost() throws IOException {
        CoinAssetEditActivity activity = open(edit(CoinAssetEditActivity.TYPE_ADD_CERTAIN, eth()));
        click(activity, R.id.tvSell);
        assertEquals(ResourceUtils.getResString(R.string.asset_sell_source), text(activity, R.id.tvSourceTag));
        // The book holds 3 ETH, so a sale of 5 is rejected with a toast containing "cannot sell",
        // and the screen stays open.
        type(activity, R.id.et_amount, "5");
        type(activity, R.id.et_price, "4000");
        click(activity, R.id.btnSubmit);
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("cannot sell"));
        assertFalse(activity.isFinishing());

        type(activity, R.id.et_amount, "1");
        click(activity, R.id.btnSubmit);
        until(activity::isFinishing);
        JsonObject eth = get("asset/summary").getAsJsonObject().getAsJsonArray("assetList").get(1).getAsJsonObject();
        assertEquals("ETH", eth.get("symbol").getAsString());
        assertEquals(2, eth.get("amount").getAsDouble(), 0);
        // Net cost after the sale is 4 × 2100 − 3600 − 4000 = 800. The sale's 4000 is subtracted
        // from the net cost.
        assertEquals(4 * 2100 - 3600 - 4000, eth.get("total_net_cost").getAsDouble(), 1e-9);
        // The sale is the newest record at index 0, and it is stored with is_buy 0.
        assertTrue(CoinAssetEditActivityTest.recordOf(get("asset/assetdetail?currency_id=2"), 0).is_buy == 0);
    }
}
