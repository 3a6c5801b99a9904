package com.welvivia.mytoken.trade;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivia.mytoken.AppRun;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.main.MainActivity;
import com.welvivia.mytoken.model.User;
import com.welvivia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The trade page as a user opens it from the home, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class TradePageTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        AppRun.pointAt(server.baseUrl());
        User user = new User();
        com.welvivia.stubserver.User su = server.users().findOrCreate("trade-test-device");
        user.userId = su.userId;
        user.token = server.users().issueToken(su);
        user.saveToLocal();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static Activity openHome() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void tradePageShowsTheLiveOrderBookOfTheContract() {
        Activity home = openHome();
        View root = home.getWindow().getDecorView();
        assertTrue(AppRun.runUntil(() -> {
            RecyclerView asks = root.findViewById(R.id.rv_order_book_ask);
            TextView deal = root.findViewById(R.id.tv_order_book_deal_price);
            return asks != null && asks.getAdapter() != null && asks.getAdapter().getItemCount() > 0
                    && !deal.getText().toString().equals("--");
        }, 10000));
        System.out.println(AppRun.visibleText(root));
    }
}
