/*
 * Checks the coin detail's adapters and its progress endpoint in Robolectric, without an activity.
 * Adapters are driven directly: a view holder is created inside a bare FrameLayout and a position
 * is bound, so each check sees exactly what onBindViewHolder writes. Holder rows come from
 * holder(), which fills only rank, change, quantity and percentage. The last test starts its own
 * StubServer and signs a user in before it posts reports.
 */
package com.welvivia.mytoken.quote.detail;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welvivia.mytoken.AppRun;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.account.SettingHelper;
import com.welvivia.mytoken.base.network.TokenManager;
import com.welvivia.mytoken.model.HoldCoinBean;
import com.welvivia.mytoken.model.Result;
import com.welvivia.mytoken.model.introduction.NewCoinAllocation;
import com.welvivia.mytoken.quote.chain.HoldHandrendAdapter;
import com.welvivia.mytoken.quote.chain.HoldTenAdapter;
import com.welvivia.mytoken.quote.detail.introduce.adapter.InvestCrowdAdapter;
import com.welvivia.mytoken.quote.detail.repository.PortalUserAPIRepository;
import com.welvivia.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.welvivia.mytoken.quote.detail.CoinDetailTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the coin detail's jobs rest on: holder change signs and colours, the 100-row cap,
 * allocation rows that rebind cleanly, and the sign of the progress report.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinDetailRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only the change string differs between rows; quantity and percentage are fixed.
     */
    private static HoldCoinBean holder(String change) {
        HoldCoinBean bean = new HoldCoinBean();
        bean.rank = "1";
        bean.rangeability = change;
        bean.quantity = "2500";
        bean.percentage = "1.23456";
        return bean;
    }

    private TextView change(RecyclerView.Adapter adapter, int position) {
        // A fresh holder of view type 0 is made for every call, so nothing from an earlier bind
        // can leak into the result.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView.findViewById(R.id.tv_change);
    }

    @Test
    public void holderChangesShowTheirSignInTheUsersColours() {
        List<HoldCoinBean> rows = Arrays.asList(holder("1520.5"), holder("-210"), holder("0"));
        int red = ContextCompat.getColor(context, R.color.red), green = ContextCompat.getColor(context, R.color.green);
        // Each adapter is checked under both colour settings. 1520.5 must read "+1.52K" and -210
        // must read "-210.00". The rise colour is red when redUp is set and green otherwise, and
        // the fall colour is the opposite.
        for (boolean redUp : new boolean[]{true, false}) {
            SettingHelper.setRedUp(redUp);
            for (RecyclerView.Adapter adapter : new RecyclerView.Adapter[]{
                    new HoldTenAdapter(context, rows), new HoldHandrendAdapter(context, rows)}) {
                TextView up = change(adapter, 0), down = change(adapter, 1);
                assertEquals("+1.52K", up.getText().toString());
                assertEquals(redUp ? red : green, up.getCurrentTextColor());
                assertEquals("-210.00", down.getText().toString());
                assertEquals(redUp ? green : red, down.getCurrentTextColor());
            }
        }
        // A zero change is the one case where the adapters differ: HoldTenAdapter shows "--" and
        // HoldHandrendAdapter shows "No change".
        assertEquals("--", change(new HoldTenAdapter(context, rows), 2).getText().toString());
        assertEquals("No change", change(new HoldHandrendAdapter(context, rows), 2).getText().toString());
    }

    @Test
    public void holderListsStopAtTenAndAHundredRows() {
        List<HoldCoinBean> rows = new ArrayList<>();
        for (int i = 0; i < 130; i++) rows.add(holder("1"));
        HoldHandrendAdapter hundred = new HoldHandrendAdapter(context, rows);
        hundred.setHasMore2(false);
        // With setHasMore2(false), the 130 rows are capped at 100 plus one extra item, giving 101;
        // HoldTenAdapter shows only 10.
        assertEquals(100 + 1, hundred.getItemCount());
        assertEquals(10, new HoldTenAdapter(context, rows).getItemCount());
    }

    @Test
    public void allocationGroupsRebindWithoutLeftovers() {
        // Two groups: "Sale" has a plan row with markdown bold and two captioned rows, one holding
        // HTML; "Mining" has a single captioned row.
        ArrayList<NewCoinAllocation> groups = new Gson().fromJson("[{\"title\":\"Sale\",\"list\":["
                + "{\"key\":\"plan\",\"content\":\"**Public** sale\"},{\"key\":\"a\",\"caption\":\"Sale\",\"content\":\"60%\"},"
                + "{\"key\":\"b\",\"caption\":\"Team\",\"content\":\"<b>20%</b>\"}]},"
                + "{\"title\":\"Mining\",\"list\":[{\"key\":\"c\",\"caption\":\"Miners\",\"content\":\"20%\"}]}]",
                new com.google.gson.reflect.TypeToken<ArrayList<NewCoinAllocation>>() {
                }.getType());
        RecyclerView.Adapter adapter = new InvestCrowdAdapter(context, groups);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        LinearLayout rows = holder.itemView.findViewById(R.id.ll_content);
        TextView plan = holder.itemView.findViewById(R.id.tv_content);
        // One holder is rebound alternately to both groups, twice over, so rows left from the
        // previous bind would show up in the child count or the text.
        for (int i = 0; i < 2; i++) {
            adapter.onBindViewHolder(holder, 0);
            assertEquals(2, rows.getChildCount());
            // The markdown asterisks must be gone from the plan text; trim allows for surrounding
            // whitespace.
            assertEquals("Public sale", plan.getText().toString().trim());
            assertEquals(View.VISIBLE, plan.getVisibility());
            adapter.onBindViewHolder(holder, 1);
            // The second group shows only its one row, and the plan view is hidden.
            assertEquals("Miners :\n20%", AppRun.visibleText(rows));
            assertEquals(View.GONE, plan.getVisibility());
        }
    }

    @Test
    public void progressReportsCountOnlyWithTheRightSign() throws Exception {
        StubServer server = StubServer.start(0);
        // The server is stopped in finally, so a failed assertion does not leave it running.
        try {
            AppRun.pointAt(server.baseUrl());
            TokenManager.saveToken(server.users().issueToken(server.users().findOrCreate("signer")));
            // A report built by hand with an arbitrary sign must be answered with code 403.
            String forged = "{\"token\":\"" + TokenManager.getLocalToken() + "\",\"action\":\"view_project\","
                    + "\"payload\":{\"currencyId\":1,\"sign\":\"0123456789abcdef0123456789abcdef\"},\"time\":5}";
            String answer = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "task/progress")
                    .post(RequestBody.create(MediaType.get("application/json"), forged)).build()).execute().body().string();
            assertEquals(403, new Gson().fromJson(answer, Result.class).code);

            AtomicReference<Result<List<String>>> progress = new AtomicReference<>();
            // The repository's own report for 2 must succeed, and its data must be just "2"; the
            // callback returns Unit because it is a Kotlin function type.
            new PortalUserAPIRepository().progressAsync(TokenManager.getLocalToken(), 2, r -> {
                progress.set(r);
                return Unit.INSTANCE;
            });
            waitFor(() -> progress.get() != null);
            assertTrue(progress.get().isSuccess());
            assertEquals(List.of("2"), progress.get().data);
        } finally {
            server.stop();
        }
    }
}
