/*
 * Covers the add form as hosted by AssetAddActivity, started through
 * CoinAssetEditFragment.toAssetEdit from a bare Activity. Coin and wallet pickers reply through
 * the host's onActivityResult. Saving goes through the toolbar's save action instead of a submit
 * button. The test then checks the stored record for amount, unit price, wallet and a buy time
 * close to now.
 */
package com.welvivia.mytoken.coinasset;

import android.app.Activity;
import android.widget.ListView;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.library.tool.PhoneUtils;
import com.welvivia.mytoken.library.tool.ResourceUtils;
import com.welvivia.mytoken.model.AssetItemRecord;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The add form embedded in its host: pickers answer through the host, the price type converts the
 * price once, a zero amount and a total that is no number are refused, the toolbar saves.
 */
public class CoinAssetEditFragmentTest extends AssetTestBase {
    @Test
    public void theHostedFormAddsARecordDatedNow() throws IOException {
        // A plain Activity only stands in as the caller, so the host is opened as a result request
        // and can be inspected with openStarted.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CoinAssetEditFragment.toAssetEdit(caller, CoinAssetEditActivity.TYPE_ADD, null, 7);
        AssetAddActivity host = openStarted(caller);
        click(host, R.id.layout_coin);
        CoinAssetEditActivityTest.pick(host, 0, 0);
        assertEquals("BTC", text(host, R.id.tv_coin_name));
        type(host, R.id.et_amount, "4");
        type(host, R.id.et_price, "10");
        // The total option is chosen twice but the price is converted only once: 4 × 10 = 40, and
        // the second choice leaves 40.
        for (int i = 0; i < 2; i++) {
            click(host, R.id.tv_single_total);
            pickItem(1);
        }
        assertEquals("40", text(host, R.id.et_price));
        // An amount of "0.0" is refused with the empty-amount toast, and the screen stays open.
        type(host, R.id.et_amount, "0.0");
        menu(host, R.id.action_save);
        assertEquals(ResourceUtils.getResString(R.string.amount_empty_tips), CoinAssetRulesTest.toast());
        type(host, R.id.et_amount, "4");
        // A price of "." in total mode is refused as an invalid price.
        type(host, R.id.et_price, ".");
        menu(host, R.id.action_save);
        assertEquals(ResourceUtils.getResString(R.string.price_invalid_tips), CoinAssetRulesTest.toast());
        // Switching back to unit price means 60000 is stored as a unit price later on.
        click(host, R.id.tv_single_total);
        pickItem(0);
        type(host, R.id.et_amount, "0.1");
        type(host, R.id.et_price, "60000");
        click(host, R.id.rb_wallet);
        click(host, R.id.layout_wallet);
        Activity wallets = openStarted(host);
        ListView list = find(wallets.getWindow().getDecorView(), ListView.class);
        // The wallet list must hold exactly one wallet, and its address must land in the form
        // after the result is handed back.
        until(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        giveResult(host, wallets);
        assertEquals("So1anaWa11etAddre55", text(host, R.id.tv_wallet_address));
        menu(host, R.id.action_save);
        until(host::isFinishing);
        assertTrue(shadowOf(host).getResultIntent().getBooleanExtra("tagNeedUpdate", false));

        AssetItemRecord added = CoinAssetEditActivityTest.recordOf(get("asset/assetdetail?currency_id=1"), 0);
        assertEquals(0.1, added.amount, 0);
        assertEquals(60000, added.cost_price, 0);
        assertEquals("So1anaWa11etAddre55", added.wallet);
        assertTrue(added.isByWallet());
        // buy_time is compared with PhoneUtils.getTime() in the same units. With no date picked,
        // the record is dated within 120 of now.
        assertTrue(Math.abs(PhoneUtils.getTime() - added.buy_time) < 120);
    }
}
