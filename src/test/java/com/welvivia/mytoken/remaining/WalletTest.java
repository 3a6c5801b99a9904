/*
 * Wallet tests after Signed's sign-in. With a valid token, the wallet shows bot and wallet totals,
 * assets and withdrawal terms, sets isShowType and filters the withdrawal list by a typed coin.
 * With an empty token, the wallet shows the server's reason in both text fields and leaves
 * isShowType unset.
 */
package com.welvivia.mytoken.remaining;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.assets.UserWalletActivity;
import com.welvivia.mytoken.base.network.TokenManager;
import com.welvivia.mytoken.library.tool.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends Signed {
    @Test
    public void walletShowsBotTotalHoldingsAndTheWithdrawableCoinsOfTheCoinTyped() {
        Activity wallet = Robolectric.buildActivity(UserWalletActivity.class).setup().get();
        assertTrue(until(() -> text(wallet, R.id.tv_withdraw_list).contains("BTC withdrawal")));
        // The bot total first shows the loading string; waiting past it makes the exact check
        // below reliable.
        assertTrue(until(() -> !text(wallet, R.id.tv_bot_total).equals(wallet.getString(R.string.loading))));
        assertEquals("Bots: $18246.65 (0.284169 BTC)", text(wallet, R.id.tv_bot_total));
        assertEquals("Wallet: $9629.73", text(wallet, R.id.tv_wallet_total));
        assertTrue(text(wallet, R.id.tv_wallet_assets).contains("ETH available 1.2 frozen 0.3 ≈ $5119.20"));
        assertTrue(text(wallet, R.id.tv_withdraw_list).contains("BTC withdrawal: min 0.001, fee 0.0002–0.0005\n  Bitcoin: fee 0.0002, min 0.001"));
        // isShowType is only set on a successful load; the signed-out test expects it to stay
        // false.
        assertTrue(PreferenceUtils.getPrefBoolean("isShowType", false));

        EditText coin = wallet.findViewById(R.id.et_withdraw_coin);
        // Typing "us" and pressing search replaces the BTC terms with USDT, so a partial,
        // lower-case entry matches a coin.
        coin.setText("us");
        coin.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(until(() -> !text(wallet, R.id.tv_withdraw_list).contains("BTC withdrawal")));
        assertTrue(text(wallet, R.id.tv_withdraw_list).startsWith("USDT withdrawal: min 10, fee 1–5"));
    }

    @Test
    public void signedOutWalletShowsTheServersReason() {
        // An empty token makes the server refuse, and its reason appears verbatim in both the
        // total and the list.
        TokenManager.saveToken("");
        Activity wallet = Robolectric.buildActivity(UserWalletActivity.class).setup().get();
        assertTrue(until(() -> text(wallet, R.id.tv_bot_total).equals("not logged in: token missing")));
        assertTrue(until(() -> text(wallet, R.id.tv_withdraw_list).equals("not logged in: token missing")));
        assertFalse(PreferenceUtils.getPrefBoolean("isShowType", false));
    }
}
