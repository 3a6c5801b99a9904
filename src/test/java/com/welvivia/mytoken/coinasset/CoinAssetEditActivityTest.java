/*
 * Tests the record edit screen in its add and edit modes against the stub server. Intents are
 * built the way the app builds them. Each effect is then checked by reading the server's record
 * list or summary back. The static pick, edit and recordOf helpers are shared with the other asset
 * tests.
 */
package com.welvivia.mytoken.coinasset;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.coinasset.assetbook.WalletEditActivity;
import com.welvivia.mytoken.library.BaseApplication;
import com.welvivia.mytoken.model.AssetItemRecord;
import com.welvivia.mytoken.model.AssetsConfigBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding, editing, deleting and moving a record in its edit screen.
 */
public class CoinAssetEditActivityTest extends AssetTestBase {
    static Intent edit(int type, AssetItemRecord preset) {
        Intent intent = new Intent(BaseApplication.getInstance(), CoinAssetEditActivity.class).putExtra("tagEditType", type);
        // The preset record is attached only when one is given, so a plain add screen starts
        // without a coin.
        return preset == null ? intent : intent.putExtra("tagPresetAsset", preset);
    }

    /** Picks the child of the picker's group (the last group when group is -1) and hands it back. */
    static void pick(Activity from, int group, int child) {
        Activity picker = openStarted(from);
        ExpandableListView list = find(picker.getWindow().getDecorView(), ExpandableListView.class);
        // The test waits until the picker has loaded more groups than the index it needs. For -1,
        // at least one group is required.
        until(() -> list.getExpandableListAdapter().getGroupCount() > Math.max(group, 0));
        // -1 picks the last group; with three groups, g would be 2.
        int g = group < 0 ? list.getExpandableListAdapter().getGroupCount() - 1 : group;
        // The child's packed position is turned into its flat list position, because
        // performItemClick expects a flat position.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, child)), 0);
        giveResult(from, picker);
    }

    /** A record of the coin in the main book (latest first), as the server lists it. */
    AssetItemRecord record(String currencyId, int index) throws IOException {
        return recordOf(get("asset/assetdetail?currency_id=" + currencyId), index);
    }

    static AssetItemRecord recordOf(JsonElement detail, int index) {
        return new Gson().fromJson(detail.getAsJsonObject().getAsJsonArray("arrayList").get(index), AssetItemRecord.class);
    }

    @Test
    public void addsARecordOfTheCoinAndMarketPicked() throws IOException {
        CoinAssetEditActivity activity = open(edit(CoinAssetEditActivity.TYPE_ADD, null));
        click(activity, R.id.layout_coin);
        // Group 0, child 1 of the coin picker is ETH, and group -1, child 2 of the market picker
        // is Coinbase.
        pick(activity, 0, 1);
        assertEquals("ETH", text(activity, R.id.tv_coin_name));
        click(activity, R.id.layout_chose_market);
        pick(activity, -1, 2);
        assertEquals("Coinbase", text(activity, R.id.tv_market_name));
        type(activity, R.id.et_amount, "2");
        type(activity, R.id.et_price, "3000");
        type(activity, R.id.et_remark, "dip");
        click(activity, R.id.tv_buy_date);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // DatePicker months start at 0, so (2024, 0, 2) is 2 January and gives the "2024-01-02 "
        // prefix.
        find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), DatePicker.class).updateDate(2024, 0, 2);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(text(activity, R.id.tv_buy_date).startsWith("2024-01-02 "));
        click(activity, R.id.btnSubmit);
        until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // On success the screen finishes with RESULT_OK and tagNeedUpdate set to true, so the
        // caller knows to reload.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("tagNeedUpdate", false));

        // The new record is read back at index 2 of ETH's list, and its remark, market, amount and
        // date are checked.
        AssetItemRecord added = record("2", 2);
        assertEquals("dip", added.remark);
        assertEquals("coinbase", added.market_id);
        assertEquals(2, added.amount, 0);
        assertTrue(added.getDate().startsWith("2024-01-02 "));
        JsonObject eth = get("asset/summary").getAsJsonObject().getAsJsonArray("assetList").get(1).getAsJsonObject();
        // ETH's holding goes from the 3 the detail screen shows to 3 + 2 = 5.
        assertEquals(5, eth.get("amount").getAsDouble(), 0);
    }

    @Test
    public void editChangesTheRecordAndDeleteRemovesIt() throws IOException {
        // The first BTC record holds 0.5 on Binance. It is saved as 0.75, then read back from the
        // server.
        CoinAssetEditActivity activity = open(edit(CoinAssetEditActivity.TYPE_EDIT, record("1", 0)));
        assertEquals("0.5", text(activity, R.id.et_amount));
        assertEquals("Binance", text(activity, R.id.tv_market_name));
        type(activity, R.id.et_amount, "0.75");
        click(activity, R.id.btnSubmit);
        until(activity::isFinishing);
        assertEquals(0.75, record("1", 0).amount, 0);

        // The screen is reopened with the freshly read record, so the delete acts on the saved
        // version.
        activity = open(edit(CoinAssetEditActivity.TYPE_EDIT, record("1", 0)));
        menu(activity, R.id.action_delete);
        press(AlertDialog.BUTTON_POSITIVE);
        until(activity::isFinishing);
        // Once the delete is confirmed, BTC has no records left and its detail request answers
        // with code 404. answer() is used because the "data" member alone does not show the code.
        assertEquals(404, answer("asset/assetdetail?currency_id=1").get("code").getAsInt());
    }

    @Test
    public void moveSendsTheRecordToTheOtherBook() throws IOException {
        // The asset config from the server is stored locally first, so the transfer menu has books
        // to offer.
        new Gson().fromJson(get("asset/config"), AssetsConfigBean.class).saveAssetsConfig();
        AssetItemRecord btc = record("1", 0);
        btc.assetBookId = "main";
        CoinAssetEditActivity activity = open(edit(CoinAssetEditActivity.TYPE_EDIT, btc));
        menu(activity, R.id.action_transfer);
        // The first book offered in the transfer list is "trading". The search result for btc then
        // reports that book.
        pickItem(0);
        until(activity::isFinishing);
        assertEquals("trading", get("asset/searchasset?keyword=btc").getAsJsonArray().get(0).getAsJsonObject().get("bookId").getAsString());
    }

    @Test
    public void anImportedRecordIsChangedThroughItsAddress() throws IOException {
        AssetItemRecord sol = record("3", 0);
        assertTrue(sol.is_auto_import);
        CoinAssetEditActivity activity = open(edit(CoinAssetEditActivity.TYPE_EDIT, sol));
        ((TextView) activity.findViewById(R.id.tv_wallet_address)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        menu(activity, R.id.action_delete);
        // For an imported record, the negative button of the delete dialog leads to
        // WalletEditActivity. The record itself stays, so SOL still has one record.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(WalletEditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, get("asset/assetdetail?currency_id=3").getAsJsonObject().getAsJsonArray("arrayList").size());
    }
}
