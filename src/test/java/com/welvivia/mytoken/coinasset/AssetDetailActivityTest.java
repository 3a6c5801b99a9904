/*
 * Tests the single-holding screen, which is opened with the second holding of the server's
 * summary. The first test checks the header values and what the add button and a record row start.
 * The second test drives the exchange picker twice. A tap on its first row comes back cancelled. A
 * tap on OKX comes back as a result that relabels the header and changes the holding's price on
 * the server. openEth must run first in each test, because it waits until the list holds three
 * items before anything is asserted.
 */
package com.welvivia.mytoken.coinasset;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.coinasset.search.SearchExchActivity;
import com.welvivia.mytoken.library.BaseApplication;
import com.welvivia.mytoken.model.AssetItemRecord;
import com.welvivia.mytoken.model.Market;

import org.junit.Test;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * One coin's holding: its header and records, what its taps start, and the pricing market.
 */
public class AssetDetailActivityTest extends AssetTestBase {
    /**
     * Builds the screen exactly as a caller would, and returns only once the data has been laid
     * out.
     */
    AssetDetailActivity openEth() throws IOException {
        // Index 1 of the summary's assetList is the holding the tests treat as ETH. It is
        // deserialized into the same record type the screen expects under "tagAsset".
        AssetItemRecord eth = new Gson().fromJson(get("asset/summary").getAsJsonObject().getAsJsonArray("assetList").get(1), AssetItemRecord.class);
        AssetDetailActivity activity = open(new Intent(BaseApplication.getInstance(), AssetDetailActivity.class).putExtra("tagAsset", eth));
        RecyclerView rv = find(activity.getWindow().getDecorView(), RecyclerView.class);
        // The later row taps and asserts depend on the adapter reporting exactly three items, so
        // the test waits for that count rather than only for an adapter to exist.
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        return activity;
    }

    @Test
    public void showsTheHoldingAndItsRecordsAndOpensWhatTheyAskFor() throws IOException {
        AssetDetailActivity activity = openEth();
        assertEquals("3", text(activity, R.id.tvAmount));
        assertEquals("+1.42%", text(activity, R.id.tv_percent));
        assertEquals("Binance", text(activity, R.id.tvExch));

        // The add button must start the edit screen in TYPE_ADD_CERTAIN mode, preset with this
        // holding's currency_id "2", so the coin is already fixed there.
        click(activity, R.id.btnAdd);
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoinAssetEditActivity.TYPE_ADD_CERTAIN, add.getIntExtra("tagEditType", 0));
        assertEquals("2", ((AssetItemRecord) add.getParcelableExtra("tagPresetAsset")).currency_id);

        RecyclerView rv = find(activity.getWindow().getDecorView(), RecyclerView.class);
        // Scrolling to position 2 lays the list out far enough that adapter position 1 gets a view
        // holder, which the next line waits for.
        rv.scrollToPosition(2);
        until(() -> rv.findViewHolderForAdapterPosition(1) != null);
        // Tapping the record at position 1 must open the edit screen in TYPE_EDIT mode with that
        // record, a sale of 1 ETH (is_buy 0) in the "main" book.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(CoinAssetEditActivity.TYPE_EDIT, edit.getIntExtra("tagEditType", 0));
        AssetItemRecord record = edit.getParcelableExtra("tagPresetAsset");
        assertEquals("Sold 1 ETH", record.getActionStr());
        assertEquals("main", record.assetBookId);
        assertEquals(0, record.is_buy);
    }

    @Test
    public void theChosenExchangePricesTheHolding() throws IOException {
        AssetDetailActivity activity = openEth();
        click(activity, R.id.layoutExch);
        SearchExchActivity exch = openStarted(activity);
        RecyclerView rv = exch.findViewById(R.id.rv);
        // The picker first shows three exchanges. Typing "OK" filters the list to one entry at
        // once, with no wait, so the filtering happens synchronously in the adapter.
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        ((EditText) exch.findViewById(R.id.etSearch)).setText("OK");
        assertEquals(1, rv.getAdapter().getItemCount());
        ((EditText) exch.findViewById(R.id.etSearch)).setText("");
        until(() -> rv.getChildCount() == 3);
        // With the filter cleared, the first row is tapped. The picker must finish with
        // RESULT_CANCELED, so nothing is handed back.
        rv.getChildAt(0).performClick();
        until(exch::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(exch).getResultCode());

        // peekNextStartedActivityForResult does not consume the request, so the same picker intent
        // can be opened a second time here.
        exch = openStarted(activity);
        RecyclerView list = exch.findViewById(R.id.rv);
        until(() -> list.getChildCount() == 3);
        list.getChildAt(1).performClick();
        until(exch::isFinishing);
        // The second row is tapped and must come back as the Market with id "okx".
        assertEquals("okx", ((Market) shadowOf(exch).getResultIntent().getParcelableExtra("market")).id);
        // This consumes the pending request and delivers the picker's result. The header then has
        // to show "OKX", and the server's price for this holding becomes 3414.17.
        giveResult(activity, exch);
        until(() -> "OKX".equals(text(activity, R.id.tvExch)));
        assertEquals(3414.17, get("asset/summary").getAsJsonObject().getAsJsonArray("assetList").get(1)
                .getAsJsonObject().get("currency_price").getAsDouble(), 0);
    }
}
