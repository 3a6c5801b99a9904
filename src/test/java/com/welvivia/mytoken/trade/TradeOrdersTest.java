/*
 * Trade-page tests with a futures account. Each test signs in against a fresh StubServer. Most
 * tests bind an API key and set account state directly through call, then open MainActivity's
 * trade tab and drive the order form. They check both the page text and what the server reports
 * through call. Pickers that open a Flutter page are answered through answer. tearDown closes
 * opened activities through TradePageTest.closeAll before stopping the server.
 */
package com.welvivia.mytoken.trade;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvivia.mytoken.AppRun;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.copytrade.apikey.PlatformAPIKeyListActivity;
import com.welvivia.mytoken.copytrade.msg.CopyTradeMsgActivity;
import com.welvivia.mytoken.main.MainActivity;
import com.welvivia.mytoken.model.TradeSettingConfigData;
import com.welvivia.mytoken.model.User;
import com.welvivia.mytoken.trade.model.OrderBookModel;
import com.welvivia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static com.welvivia.mytoken.trade.TradePageTest.text;
import static com.welvivia.mytoken.trade.TradePageTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trading from the trade page with a bound account, against the server replacement's accounts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class TradeOrdersTest {
    /**
     * A fresh server per test; its base URL is used by call.
     */
    private StubServer server;
    /**
     * The signed-in user's token, added to every request call makes.
     */
    private String token;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        AppRun.pointAt(server.baseUrl());
        AppRun.signIn("reader@example.com", "reader-pass");
        token = User.getLoginUser().token;
    }

    @After
    public void tearDown() {
        TradePageTest.closeAll();
        server.stop();
    }

    /** A call to the server as the Flutter pages or another device would make it. */
    private JsonElement call(String path, String json, String... form) throws IOException {
        // A GET gets the token as a query parameter, joined with "&" when the path already has a
        // query. For example, "futures/orders?api_service_id=7" becomes
        // "...?api_service_id=7&token=...". A form POST carries the token in its body instead, and
        // a JSON POST carries only the caller's JSON.
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path + (json == null && form.length == 0 ? (path.contains("?") ? "&" : "?") + "token=" + token : ""));
        if (json != null) {
            request.post(RequestBody.create(MediaType.get("application/json"), json));
        } else if (form.length > 0) {
            FormBody.Builder body = new FormBody.Builder().add("token", token);
            // form is read as name, value pairs; an odd length throws
            // ArrayIndexOutOfBoundsException.
            for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
            request.post(body.build());
        }
        // try-with-resources closes the response after its body is read.
        try (Response response = ApiClient.getClient().newCall(request.build()).execute()) {
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Every call must answer with code 0; on failure, the assertion message shows the
            // whole envelope.
            assertEquals(envelope.toString(), 0, envelope.get("code").getAsInt());
            return envelope.get("data");
        }
    }

    /**
     * Binds a key named Main and returns the id the server gives it, which tests store as the api
     * service id.
     */
    private long bindKey() throws IOException {
        return call("futures/bind_api", null, "name", "Main", "api_key", "abcd1234efgh", "secret", "s", "passphrase", "p")
                .getAsJsonObject().get("id").getAsLong();
    }

    private static ActivityController<MainActivity> openPage() {
        ActivityController<MainActivity> home = TradePageTest.open(MainActivity.class, null);
        AppRun.showPage(home.get(), R.string.tab_trade);
        View root = home.get().getWindow().getDecorView();
        // The page counts as ready only when the balance view exists, the deal price is no longer
        // "--" and the order book has asks, within 15 seconds.
        assertTrue(AppRun.runUntil(() -> root.findViewById(R.id.tv_balance) != null
                && !textOf(root, R.id.tv_order_book_deal_price).equals("--")
                && !OrderBookModel.INSTANCE.getAskOne().isEmpty(), 15000));
        return home;
    }

    private static TradeComponent form(View root) {
        return root.findViewById(R.id.trade_component);
    }

    /**
     * Counts the adapter's rows, not the views on screen, so rows scrolled out of view are
     * included.
     */
    private static int positions(View root) {
        return ((RecyclerView) root.findViewById(R.id.rv_positions)).getAdapter().getItemCount();
    }

    @Test
    public void bindingAnApiKeyGivesThePageItsTradingAccount() {
        ActivityController<MainActivity> home = openPage();
        View root = home.get().getWindow().getDecorView();
        // With no key bound, the prompt layout shows, and tapping it starts the bind screen; home
        // is paused while that screen is in front.
        assertEquals(View.VISIBLE, root.findViewById(R.id.need_trade_account_layout).getVisibility());
        root.findViewById(R.id.need_trade_account_layout).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        home.pause();
        Activity bind = TradePageTest.open(PlatformAPIKeyListActivity.class, intent).get();
        bind.findViewById(R.id.btn_bind_api).performClick();
        // Binding with empty fields only shows a toast.
        assertTrue(AppRun.runUntil(() -> ShadowToast.showedToast(bind.getString(R.string.api_key_fields_empty)), 2000));
        ((EditText) bind.findViewById(R.id.et_api_name)).setText("Main");
        ((EditText) bind.findViewById(R.id.et_api_key)).setText("abcd1234efgh");
        ((EditText) bind.findViewById(R.id.et_api_secret)).setText("secret");
        ((EditText) bind.findViewById(R.id.et_api_passphrase)).setText("pass");
        bind.findViewById(R.id.btn_bind_api).performClick();
        // A successful bind finishes the screen and sets the api service id; once home resumes,
        // the prompt is hidden and the account's 2000.00 USDT balance shows.
        assertTrue(AppRun.runUntil(bind::isFinishing, 5000));
        assertTrue(TradeSettingConfigData.INSTANCE.getApiServiceId() != 0);
        home.resume();
        assertTrue(AppRun.runUntil(() -> root.findViewById(R.id.need_trade_account_layout).getVisibility() == View.GONE
                && textOf(root, R.id.tv_balance).equals("2000.00 USDT"), 10000));
    }

    @Test
    public void ordersReachTheServerAndAFilledOneIsAPositionWithMovingPnlUntilClosed() throws IOException {
        // The key is set before the page opens, so the page loads with the account from the start.
        TradeSettingConfigData.INSTANCE.setApiServiceId(bindKey());
        View root = openPage().get().getWindow().getDecorView();
        assertTrue(AppRun.runUntil(() -> textOf(root, R.id.tv_balance).equals("2000.00 USDT"), 10000));
        TradeComponent form = form(root);
        // A limit order with no price goes nowhere.
        root.findViewById(R.id.btn_open_long).performClick();
        // The looper runs for 500 ms so that any request has time to go out; the server still has
        // no orders.
        AppRun.runUntil(() -> false, 500);
        assertEquals(0, call("futures/orders?api_service_id=" + TradeSettingConfigData.INSTANCE.getApiServiceId(), null).getAsJsonArray().size());
        // A limit buy far below the market waits on the server.
        ((TradeInputView) root.findViewById(R.id.til_price)).setText("30000");
        ((TradeInputView) root.findViewById(R.id.til_amount)).setText("2");
        root.findViewById(R.id.btn_open_long).performClick();
        // A limit buy at 30000 stays open, giving one open order and no position.
        assertTrue(AppRun.runUntil(() -> textOf(root, R.id.tv_orders_count).equals("Positions (0) · Open orders (1)"), 8000));
        // A market buy fills at once.
        form.changeOrderType("market");
        ((TradeInputView) root.findViewById(R.id.til_amount)).setText("1");
        root.findViewById(R.id.btn_open_long).performClick();
        // The market buy becomes a position row labelled Open long.
        assertTrue(AppRun.runUntil(() -> positions(root) == 1, 8000));
        assertTrue(AppRun.runUntil(() -> text(root, "Open long") != null, 3000));
        String pnl = textOf(root, R.id.tv_profit_v);
        // Profit and loss changes within 20 seconds as the market price moves.
        assertTrue(AppRun.runUntil(() -> !textOf(root, R.id.tv_profit_v).equals(pnl), 20000));
        assertTrue(textOf(root, R.id.tv_position_amount_v), textOf(root, R.id.tv_position_amount_v).equals("1.00"));
        // Closing at market removes the position, while the resting limit order stays.
        root.findViewById(R.id.tv_close_position_market).performClick();
        assertTrue(AppRun.runUntil(() -> positions(root) == 0
                && textOf(root, R.id.tv_orders_count).equals("Positions (0) · Open orders (1)"), 8000));
    }

    @Test
    public void hedgeModeSettingsApplyAndClosingTakesTheShareAsked() throws IOException {
        // Hedge mode is set, and the long side gets leverage 25 for crossed margin and 20 for
        // fixed margin; the page opens in crossed margin and shows 25x.
        long key = bindKey();
        TradeSettingConfigData.INSTANCE.setApiServiceId(key);
        call("futures/position_mode", null, "api_service_id", "" + key, "position_model", "long_short_mode");
        call("futures/leverage", null, "api_service_id", "" + key, "contract_code", "BTC-USDT-SWAP", "margin_mode", "crossed",
                "position_side", "long", "leverage", "25");
        call("futures/leverage", null, "api_service_id", "" + key, "contract_code", "BTC-USDT-SWAP", "margin_mode", "fixed",
                "position_side", "long", "leverage", "20");
        ActivityController<MainActivity> home = openPage();
        View root = home.get().getWindow().getDecorView();
        assertTrue(AppRun.runUntil(() -> root.findViewById(R.id.rg_lot_position_model).getVisibility() == View.VISIBLE
                && textOf(root, R.id.tv_leverage_choose).equals("25x"), 10000));
        TradeComponent form = form(root);
        form.changeOrderType("market");
        ((TradeInputView) root.findViewById(R.id.til_amount)).setText("2");
        root.findViewById(R.id.btn_open_long).performClick();
        assertTrue(AppRun.runUntil(() -> positions(root) == 1, 8000));
        // The close tab shows the long/short panel with the 2 contracts opened.
        root.findViewById(R.id.rb_lot_close_position).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.cl_position_model_long_short).getVisibility());
        assertTrue(AppRun.runUntil(() -> textOf(root, R.id.tv_long_available_amount).equals("2.0 Cont"), 5000));
        ((TradeInputView) root.findViewById(R.id.til_amount)).setText("50%");
        root.findViewById(R.id.btn_close_long).performClick();
        assertTrue(AppRun.runUntil(() -> textOf(root, R.id.tv_long_position_amount).equals("1.0 Cont"), 8000));
        JsonObject position = call("futures/positions?api_service_id=" + key, null).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("long", position.get("positionSide").getAsString());
        assertEquals("25", position.get("leverage").getAsString());
        // A plan order waits for its trigger; the unit changes what the book and the form show.
        form.changeOrderType("plan");
        form.changePlanPriceType(com.welvivia.mytoken.base.enums.OrderTypeEnum.market);
        ((TradeInputView) root.findViewById(R.id.tti_trigger_price)).setText("99999");
        ((TradeInputView) root.findViewById(R.id.til_amount)).setText("1");
        root.findViewById(R.id.rb_lot_open_position).performClick();
        root.findViewById(R.id.btn_open_short).performClick();
        assertTrue(AppRun.runUntil(() -> textOf(root, R.id.tv_orders_count).equals("Positions (1) · Open orders (1)"), 8000));
        // Unit 2 shows amounts in BTC.
        form.changeUnit(2);
        assertEquals("(BTC)", textOf(root, R.id.tv_lob_amount_unit));
        // Fixed margin has a leverage a side, and orders carry them.
        answer(home, root.findViewById(R.id.tv_margin_mode_choose), "margin_model", "fixed");
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_long_short_mode_leverage).getVisibility());
        assertEquals("20x", textOf(root, R.id.tv_leverage_long));
        answer(home, root.findViewById(R.id.tv_leverage_long), "initial_leverage", "30");
        answer(home, root.findViewById(R.id.tv_leverage_short), "initial_leverage", "15");
        answer(home, root.findViewById(R.id.layout_order_type), "order_type", "market");
        for (int button : new int[] {R.id.btn_open_long, R.id.btn_open_short}) {
            // Copied into an effectively final local so that the lambda can compare against it.
            int before = positions(root);
            ((TradeInputView) root.findViewById(R.id.til_amount)).setText("0.01");
            root.findViewById(button).performClick();
            assertTrue(AppRun.runUntil(() -> positions(root) == before + 1, 8000));
        }
        String held = call("futures/positions?api_service_id=" + key, null).toString();
        // The server holds both sides in fixed margin, at the leverages chosen on the page (30
        // long, 15 short).
        assertTrue(held, held.contains("\"long\",\"marginMode\":\"fixed\",\"leverage\":\"30\""));
        assertTrue(held, held.contains("\"short\",\"marginMode\":\"fixed\",\"leverage\":\"15\""));
        // A plan short of a share is sized against what can be opened short (15x), not long (30x).
        double canSell = Double.parseDouble(textOf(root, R.id.tv_can_sell_amount).split(" ")[0]);
        form.changeOrderType("plan");
        ((TradeInputView) root.findViewById(R.id.til_amount)).setText("50%");
        root.findViewById(R.id.btn_open_short).performClick();
        assertTrue(AppRun.runUntil(() -> textOf(root, R.id.tv_orders_count).endsWith("Open orders (2)"), 8000));
        JsonElement plans = call("futures/orders?api_service_id=" + key, null);
        assertEquals(canSell / 2, plans.getAsJsonArray().get(1).getAsJsonObject().get("size").getAsDouble() * 0.01, canSell / 20);
        // The amounts show without float noise in BTC and in USDT.
        for (String unit : new String[] {"BTC", "USDT"}) {
            // Before the USDT pass, tapping the amount field's BTC label and answering current
            // with 3 switches the unit.
            if (unit.equals("USDT")) answer(home, text(root.findViewById(R.id.til_amount), "BTC"), "current", "3");
            for (int id : new int[] {R.id.tv_can_buy_amount, R.id.tv_can_sell_amount, R.id.tv_long_position_amount, R.id.tv_short_available_amount}) {
                assertTrue(AppRun.runUntil(() -> textOf(root, id).endsWith(" " + unit), 5000));
                // Allows at most five decimals, so float noise such as 0.30000000000000004 fails.
                assertTrue(textOf(root, id), textOf(root, id).matches("\\d+(\\.\\d{1,5})? " + unit));
            }
        }
        // Back in crossed margin, the per-side leverage hides and the crossed leverage of 25x
        // shows again.
        answer(home, root.findViewById(R.id.tv_margin_mode_choose), "margin_model", "crossed");
        assertEquals(View.GONE, root.findViewById(R.id.layout_long_short_mode_leverage).getVisibility());
        assertEquals("25x", textOf(root, R.id.tv_leverage_choose));
    }

    /** Taps the view, types the value into the field of the Flutter page it opens, confirms, and is back. */
    private static void answer(ActivityController<MainActivity> home, View tap, String field, String value) {
        // Taps the view, takes the intent it started and pauses home, then opens the bottom sheet
        // from that intent. The field is the EditText right after the label in the same parent.
        // The sheet's result code and intent are handed to home as an activity result before home
        // resumes.
        tap.performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        home.pause();
        Activity page = TradePageTest.open(FlutterBoostBottomSheetActivity.class, intent).get();
        View label = text(page.getWindow().getDecorView(), field);
        ViewGroup fields = (ViewGroup) label.getParent();
        ((EditText) fields.getChildAt(fields.indexOfChild(label) + 1)).setText(value);
        text(fields, "OK").performClick();
        shadowOf(home.get()).receiveResult(intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        home.resume();
    }

    @Test
    public void theFormsFlutterPagesAnswerBackToTheForm() throws IOException {
        long key = bindKey();
        TradeSettingConfigData.INSTANCE.setApiServiceId(key);
        ActivityController<MainActivity> home = openPage();
        View root = home.get().getWindow().getDecorView();
        assertTrue(AppRun.runUntil(() -> textOf(root, R.id.tv_balance).equals("2000.00 USDT"), 10000));
        // A share stays when the focus moves on to the price; focusing the amount clears it for typing.
        TradeInputView amount = root.findViewById(R.id.til_amount);
        // A share typed into the amount stays when focus moves to the price; focusing the amount
        // again empties it for typing.
        amount.requestEditFocus();
        amount.setText("50%");
        ((TradeInputView) root.findViewById(R.id.til_price)).requestEditFocus();
        assertEquals("50%", amount.getText());
        amount.requestEditFocus();
        assertEquals("", amount.getText());
        // Answering current with 2 on the Cont label switches the maximum to BTC.
        answer(home, text(root.findViewById(R.id.til_amount), "Cont"), "current", "2");
        assertTrue(AppRun.runUntil(() -> textOf(root, R.id.tv_can_buy_amount).endsWith(" BTC"), 5000));
        double maxLong = Double.parseDouble(textOf(root, R.id.tv_can_buy_amount).split(" ")[0]);
        // maxLong was read at the earlier leverage; at 25x the maximum must be more than twice
        // that.
        answer(home, root.findViewById(R.id.tv_leverage_choose), "initial_leverage", "25");
        assertTrue(AppRun.runUntil(() -> textOf(root, R.id.tv_leverage_choose).equals("25x")
                && Double.parseDouble(textOf(root, R.id.tv_can_buy_amount).split(" ")[0]) > 2 * maxLong, 5000));
        answer(home, root.findViewById(R.id.layout_order_type), "order_type", "market");
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_trade_market).getVisibility());
        ((TradeInputView) root.findViewById(R.id.til_amount)).setText("0.02");
        // The cost shows at most two decimals.
        assertTrue(textOf(root, R.id.tv_cost_val), textOf(root, R.id.tv_cost_val).matches("\\d+(\\.\\d{1,2})? USDT"));
        root.findViewById(R.id.btn_open_long).performClick();
        assertTrue(AppRun.runUntil(() -> positions(root) == 1, 8000));
        JsonObject position = call("futures/positions?api_service_id=" + key, null).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("25", position.get("leverage").getAsString());
        // 0.02 BTC became a size of 2, since 0.02 / 0.01 = 2 contracts.
        assertEquals(2, position.get("size").getAsDouble(), 1e-9);
        // A plan order waits on the server for its trigger.
        answer(home, root.findViewById(R.id.layout_order_type), "order_type", "plan");
        ((TradeInputView) root.findViewById(R.id.tti_trigger_price)).setText("99999");
        ((TradeInputView) root.findViewById(R.id.til_amount)).setText("0.01");
        root.findViewById(R.id.btn_open_long).performClick();
        assertTrue(AppRun.runUntil(() -> textOf(root, R.id.tv_orders_count).equals("Positions (1) · Open orders (1)"), 8000));
        // The plan order is live on the server, waiting for its trigger.
        JsonObject plan = call("futures/orders?api_service_id=" + key, null).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("plan", plan.get("orderType").getAsString());
        assertEquals("live", plan.get("state").getAsString());
    }

    @Test
    public void transferMovesMoneyBetweenTheAccounts() throws IOException {
        TradeSettingConfigData.INSTANCE.setApiServiceId(bindKey());
        ActivityController<MainActivity> home = openPage();
        View root = home.get().getWindow().getDecorView();
        root.findViewById(R.id.tv_balance).performClick();
        // Tapping the balance opens the transfer screen, built from the started intent.
        Activity transfer = TradePageTest.open(AssertTranslateActivity.class, shadowOf(home.get()).getNextStartedActivity()).get();
        // Before the transfer, the trade account holds 2000 and the funding account 10000.
        assertTrue(AppRun.runUntil(() -> textOf(transfer.getWindow().getDecorView(), R.id.tv_to_balance).equals("2000 USDT"), 5000));
        assertEquals("10000 USDT", textOf(transfer.getWindow().getDecorView(), R.id.tv_from_balance));
        ((EditText) transfer.findViewById(R.id.et_amount)).setText("99999");
        transfer.findViewById(R.id.btn_transfer).performClick();
        // 99999 is more than the funding account holds, so the server's refusal shows as a toast.
        assertTrue(AppRun.runUntil(() -> ShadowToast.showedToast("insufficient USDT in the funding account"), 5000));
        ((EditText) transfer.findViewById(R.id.et_amount)).setText("500");
        transfer.findViewById(R.id.btn_transfer).performClick();
        assertTrue(AppRun.runUntil(() -> textOf(transfer.getWindow().getDecorView(), R.id.tv_to_balance).equals("2500 USDT")
                && textOf(transfer.getWindow().getDecorView(), R.id.tv_from_balance).equals("9500 USDT"), 5000));
        assertTrue(AppRun.runUntil(() -> textOf(root, R.id.tv_balance).equals("2500.00 USDT"), 5000));
    }

    @Test
    public void rewardsMessagesAndCopyTradingShowWhatWasTraded() throws IOException {
        long key = bindKey();
        TradeSettingConfigData.INSTANCE.setApiServiceId(key);
        // A JSON body carries its own token, so call adds none to the URL.
        call("futures/order", "{\"token\":\"" + token + "\",\"api_service_id\":" + key + ",\"contract_code\":\"ETH-USDT-SWAP\","
                + "\"margin_model\":\"crossed\",\"order_direction\":\"buy\",\"size\":1,\"leverage\":5}");
        Activity rewards = TradePageTest.open(RewardActivity.class, null).get();
        // After the levels adapter appears, 300 ms more lets the items list fill.
        assertTrue(AppRun.runUntil(() -> ((RecyclerView) rewards.findViewById(R.id.rv_reward_levels)).getAdapter() != null, 5000));
        AppRun.runUntil(() -> false, 300);
        assertEquals(1, ((RecyclerView) rewards.findViewById(R.id.rv_reward_items)).getAdapter().getItemCount());
        RecyclerView levels = rewards.findViewById(R.id.rv_reward_levels);
        // Of the four levels, only the first shows the current-level marker.
        assertEquals(4, levels.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, levels.getChildAt(0).findViewById(R.id.tv_current_level).getVisibility());
        assertEquals(View.GONE, levels.getChildAt(1).findViewById(R.id.tv_current_level).getVisibility());

        ActivityController<MainActivity> home = openPage();
        View root = home.get().getWindow().getDecorView();
        ((androidx.viewpager.widget.ViewPager) root.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // The chart is found by its data: two data sets, the first with 48 entries.
        assertTrue(AppRun.runUntil(() -> TradePageTest.find(root, v -> v instanceof LineChart && ((LineChart) v).getData() != null
                && ((LineChart) v).getData().getDataSets().size() == 2 && ((LineChart) v).getData().getDataSets().get(0).getEntries().size() == 48) != null, 8000));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_message).getVisibility());
        root.findViewById(R.id.iv_message).performClick();
        // The message menu's Messages entry opens CopyTradeMsgActivity, which lists the ETH buy
        // made by the key named Main.
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Messages").performClick();
        Activity messages = TradePageTest.open(CopyTradeMsgActivity.class, shadowOf(home.get()).getNextStartedActivity()).get();
        assertTrue(AppRun.runUntil(() -> AppRun.visibleText(messages.getWindow().getDecorView()).contains("Main: buy ETH-USDT-SWAP"), 5000));
    }
}
