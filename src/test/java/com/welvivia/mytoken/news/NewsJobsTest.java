/*
 * Runs the news features end to end through MainActivity, against a StubServer started fresh for
 * each test, with AppRun pointing the app at it. openTab builds the home once per main, shows the
 * News page and the named tab, then polls the fragments until that tab's list has rows. row
 * scrolls a position into view and waits for its holder. serverList reads the stub's JSON directly
 * with the signed-in token, so tests can compare the screen with the server's state. The tests
 * cover each tab's rows, dismissed ads, votes, subscriptions, removal by editors, author pages,
 * reused rows and search.
 */
package com.welvivia.mytoken.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvivia.mytoken.AppRun;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.network.TokenManager;
import com.welvivia.mytoken.h5.H5WebInfoActivity;
import com.welvivia.mytoken.library.tool.PreferenceUtils;
import com.welvivia.mytoken.login.LoginActivity;
import com.welvivia.mytoken.main.MainActivity;
import com.welvivia.mytoken.model.User;
import com.welvivia.mytoken.news.newsflash.subscribe.PersonalCenterActivity;
import com.welvivia.mytoken.quote.cointag.CoinListByTagActivity;
import com.welvivia.mytoken.search.SearchNewsActivity;
import com.welvivia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news jobs as a user does them, from the home's news page, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {
    /**
     * These are the tab titles in page order. openTab turns a title's index into the "f" plus
     * position tag of the page fragment, so this order must match the news pager's.
     */
    private static final String[] TABS = {"Flash", "Opinions", "Twitter", "Notices", "ICO", "Articles"};
    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        // Each test gets its own server, and the app is pointed at its base URL before any
        // activity is built.
        server = StubServer.start(0);
        AppRun.pointAt(server.baseUrl());
    }

    @After
    public void tearDown() {
        // This runs after every test, including a failing one, so no server is left running into
        // the next test.
        server.stop();
    }

    // ---- helpers ----

    private static void select(TabLayout tabs, String name) {
        // Polls for up to 5 seconds until a tab with exactly this title exists, then selects it;
        // the assert fails the test if it never appears. contentEquals is needed because the tab
        // text is a CharSequence, not a String.
        assertTrue(AppRun.runUntil(() -> {
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (name.contentEquals(tabs.getTabAt(i).getText())) {
                    tabs.getTabAt(i).select();
                    return true;
                }
            }
            return false;
        }, 5000));
    }

    /** The news page's list of the tab, once its first rows are there. */
    private RecyclerView openTab(String name) {
        // main is built once and kept, so later openTab calls in the same test reuse the same home
        // and its loaded pages. Setting main to null forces a fresh home, which the ad test uses
        // to prove persistence.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            select(main.findViewById(R.id.tab_main), "News");
        }
        // The wait's result is not asserted. If the news tab bar never appears, the select call
        // below fails instead.
        AppRun.runUntil(() -> main.findViewById(R.id.tab_news) != null, 3000);
        select(main.findViewById(R.id.tab_news), name);
        int position = java.util.Arrays.asList(TABS).indexOf(name);
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(name, AppRun.runUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, which
                // is the position by default. So only the NewsFragment's child page for this tab
                // is looked up.
                Fragment page = f instanceof NewsFragment ? f.getChildFragmentManager().findFragmentByTag("f" + position) : null;
                if (page != null && page.getView() != null) {
                    list[0] = page.getView().findViewById(R.id.rv_news);
                    // More than one item, plus a bound holder at position 0, means the tab's first
                    // rows have arrived and been laid out.
                    return list[0].getAdapter().getItemCount() > 1 && list[0].findViewHolderForAdapterPosition(0) != null;
                }
            }
            return false;
        }, 8000));
        return list[0];
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // the position is scrolled to first. If the 2-second wait runs out, the last line throws a
        // NullPointerException.
        list.scrollToPosition(position);
        AppRun.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A list from the server, as the signed-in user. */
    private JsonArray serverList(String path) throws Exception {
        // The token is added with "&", so path must already have a query string, as
        // "news/list?tab_id=1" does.
        String url = server.baseUrl() + path + "&token=" + TokenManager.getLocalToken();
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // The reply must have the shape {"data":{"list":[...]}}; any other shape throws. The
            // polling callers catch this and treat it as "not yet".
            return JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("list");
        }
    }

    private static JsonObject item(JsonArray list, String id) {
        // This is a linear search on each item's "id" string. It returns null when the id is
        // missing, which the editor test uses to show a removed flash.
        for (JsonElement e : list) if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        return null;
    }

    private Intent nextStarted(Activity activity) {
        // peek waits without consuming the intent. get then removes it, so the next call sees the
        // following start rather than this one again.
        AppRun.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 2000);
        return shadowOf(activity).getNextStartedActivity();
    }

    // ---- jobs ----

    @Test
    public void eachTabShowsRowsOfItsKindFromTheServer() {
        RecyclerView flash = openTab("Flash");
        // The expected header is formatted from yesterday at 10:30 in the system zone with the
        // same patterns. For example, month 05 gives "05 /" in tvTime, and the day and short
        // weekday go in their own views.
        long yesterday = java.time.LocalDate.now().minusDays(1).atTime(10, 30)
                .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        View header = row(flash, 0);
        assertEquals(new SimpleDateFormat("MM").format(new Date(yesterday)) + " /", text(header, R.id.tvTime));
        assertEquals(new SimpleDateFormat("dd").format(new Date(yesterday)), text(header, R.id.tv_day));
        assertEquals(new SimpleDateFormat("EEE").format(new Date(yesterday)), text(header, R.id.tv_week));
        // Row 0 is the date header and row 1 is the first flash. Its title carries a "Hot" prefix
        // and a "#Funds" tag that the shared text below does not have.
        View first = row(flash, 1);
        assertEquals("10:30", text(first, R.id.tvDate));
        assertEquals("Hot Bitcoin funds see record inflows #Funds", text(first, R.id.tvTitle));
        assertEquals("BTC", ((TextView) ((android.view.ViewGroup) first.findViewById(R.id.layoutCoins)).getChildAt(0)).getText());
        first.findViewById(R.id.tvShare).performClick();
        // The share tap starts a chooser, and the chooser's EXTRA_INTENT holds the real share
        // intent. Its text begins with the plain title and then the body.
        Intent share = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Bitcoin funds see record inflows\nSpot bitcoin funds"));
        first.findViewById(R.id.tvSource).performClick();
        assertEquals(H5WebInfoActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // tv_top shows for item 1. Rebinding the same holder to item 6 must hide it, so the
        // adapter has to set this view on every bind and not only when it is shown.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_top).getVisibility());
        ((RecyclerView.Adapter) flash.getAdapter()).onBindViewHolder(flash.findViewHolderForAdapterPosition(1), 6);
        assertEquals(View.GONE, first.findViewById(R.id.tv_top).getVisibility());

        View opinion = row(openTab("Opinions"), 1);
        assertEquals("Chain Analyst", text(opinion, R.id.tv_name));
        assertEquals("+ Subscribe", text(opinion, R.id.tv_subscribe));
        assertEquals("BTC行情分析", text(opinion, R.id.tv_quotation));

        RecyclerView twitter = openTab("Twitter");
        View tweet = row(twitter, 0);
        // The first tweet shows its translation block, and the second must hide it. This also
        // checks that the same layout is not left showing it.
        assertEquals(View.VISIBLE, tweet.findViewById(R.id.layout_translation).getVisibility());
        assertEquals("@Block Wire: Ethereum gas fees fall to a yearly low", text(tweet, R.id.tv_re_twitter));
        assertEquals(View.GONE, row(twitter, 1).findViewById(R.id.layout_translation).getVisibility());

        assertEquals("Binance will list NOVA", text(row(openTab("Notices"), 0), R.id.tv_content));

        View ico = row(openTab("ICO"), 0);
        // The ICO row has two tags. Tapping the second opens CoinListByTagActivity, which is then
        // built from that intent to check its title "Payments" and the coins it loads.
        android.view.ViewGroup tags = ico.findViewById(R.id.tag_view);
        assertEquals(2, tags.getChildCount());
        tags.getChildAt(1).performClick();
        Intent coinTag = nextStarted(main);
        assertEquals(CoinListByTagActivity.class.getName(), coinTag.getComponent().getClassName());
        Activity coins = Robolectric.buildActivity(CoinListByTagActivity.class, coinTag).setup().get();
        assertEquals("Payments", coins.getTitle().toString());
        assertTrue(AppRun.runUntil(() -> AppRun.visibleText(coins.getWindow().getDecorView()).contains("LTC  Litecoin"), 3000));

        View article = row(openTab("Articles"), 0);
        assertEquals("How rollups cut fees", text(article, R.id.tv_title));
        // An ordinary article hides the remove button; only the ad row below it shows one.
        assertEquals(View.GONE, article.findViewById(R.id.iv_remove).getVisibility());
    }

    @Test
    public void aDismissedAdLeavesTheListAndStaysAway() {
        RecyclerView articles = openTab("Articles");
        View ad = row(articles, 1);
        // Row 1 of Articles is the ad. Removing it must leave three items and move the next
        // article up to row 1.
        assertEquals("广告", text(ad, R.id.tvTop));
        ad.findViewById(R.id.iv_remove).performClick();
        AppRun.runUntil(() -> articles.getAdapter().getItemCount() == 3, 2000);
        assertEquals("What bitcoin funds mean for the market", text(row(articles, 1), R.id.tv_title));
        // The dismissed ad's id "ad-a2" is kept in the AD_NEWS_LIST preference.
        assertTrue(PreferenceUtils.getPrefString("AD_NEWS_LIST", "").contains("ad-a2"));

        // Clearing main makes openTab build a new MainActivity. If the ad is still gone there, the
        // dismissal comes from the preference and not from the old list in memory.
        main = null;
        RecyclerView again = openTab("Articles");
        assertEquals("What bitcoin funds mean for the market", text(row(again, 1), R.id.tv_title));
    }

    @Test
    public void votesAskForSignInThenReachTheServerAndToggle() throws Exception {
        RecyclerView flash = openTab("Flash");
        // A vote tap while signed out opens LoginActivity instead of voting.
        row(flash, 1).findViewById(R.id.rl_full).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // A wrong password must show the server's message as a toast and leave the user signed
        // out.
        AppRun.signIn("reader@example.com", "wrong");
        assertEquals("wrong email or password", ShadowToast.getTextOfLatestToast());
        assertFalse(User.isLogin());
        AppRun.signIn("reader@example.com", "reader-pass");
        assertTrue(User.isLogin());

        // After sign-in the same tap votes. The full count goes from 12 to 13, and the server must
        // record me_state 1 for f1.
        row(flash, 1).findViewById(R.id.rl_full).performClick();
        AppRun.runUntil(() -> "13".equals(text(row(flash, 1), R.id.tvFull)), 2000);
        assertEquals("13", text(row(flash, 1), R.id.tvFull));
        assertTrue(AppRun.runUntil(() -> {
            try {
                return item(serverList("news/list?tab_id=1"), "f1").get("me_state").getAsInt() == 1;
            } catch (Exception e) {
                return false;
            }
        }, 3000));
        assertEquals(13, item(serverList("news/list?tab_id=1"), "f1").get("full_count").getAsInt());

        // Tapping the other side moves the vote, following the rule checked in NewsRulesTest. Full
        // goes back from 13 to 12, empty goes from 3 to 4, and me_state becomes -1, both on the
        // server and on the row.
        row(flash, 1).findViewById(R.id.rl_empty).performClick();
        assertTrue(AppRun.runUntil(() -> {
            try {
                JsonObject f1 = item(serverList("news/list?tab_id=1"), "f1");
                return f1.get("me_state").getAsInt() == -1 && f1.get("full_count").getAsInt() == 12
                        && f1.get("empty_count").getAsInt() == 4;
            } catch (Exception e) {
                return false;
            }
        }, 3000));
        assertEquals("4", text(row(flash, 1), R.id.tvEmpty));
    }

    @Test
    public void subscribingIsKeptOnTheServerAndShownOnTheAuthorsRows() throws Exception {
        AppRun.signIn("analyst@example.com", "analyst-pass");
        RecyclerView opinions = openTab("Opinions");
        // Subscribing from row 1 must turn its button into "Subscribed", and the server must mark
        // p3's author as subscribed but not p2's. Row 4 must also show "Subscribed" without being
        // tapped.
        row(opinions, 1).findViewById(R.id.tv_subscribe).performClick();
        assertTrue(AppRun.runUntil(() -> "Subscribed".equals(text(row(opinions, 1), R.id.tv_subscribe)), 3000));
        JsonArray onServer = serverList("news/list?tab_id=350");
        assertEquals(1, item(onServer, "p3").getAsJsonObject("author_info").get("is_subscribe").getAsInt());
        assertEquals(0, item(onServer, "p2").getAsJsonObject("author_info").get("is_subscribe").getAsInt());
        assertEquals("Subscribed", text(row(opinions, 4), R.id.tv_subscribe));

        // A second tap unsubscribes. The button returns to "+ Subscribe", and the server shows
        // p1's author as not subscribed.
        row(opinions, 1).findViewById(R.id.tv_subscribe).performClick();
        assertTrue(AppRun.runUntil(() -> "+ Subscribe".equals(text(row(opinions, 1), R.id.tv_subscribe)), 3000));
        assertEquals(0, item(serverList("news/list?tab_id=350"), "p1").getAsJsonObject("author_info").get("is_subscribe").getAsInt());
    }

    @Test
    public void anEditorRemovesFlashesAndTheirLoneHeadersOthersAreRefused() throws Exception {
        AppRun.signIn("reader@example.com", "reader-pass");
        RecyclerView flash = openTab("Flash");
        int count = flash.getAdapter().getItemCount();
        // Tapping a flash's time asks to remove it. A reader is refused with the server's toast,
        // and the list keeps its size.
        row(flash, 1).findViewById(R.id.tvDate).performClick();
        assertTrue(AppRun.runUntil(() -> ShadowToast.showedToast("only editors may remove news"), 3000));
        assertEquals(count, flash.getAdapter().getItemCount());

        AppRun.signIn("editor@example.com", "editor-pass");
        row(flash, 1).findViewById(R.id.tvDate).performClick();
        // As an editor, the first removal takes only the flash, because its day still has others.
        // The day's header stays, the count drops by one, and the 09:15 flash moves up to row 1.
        assertTrue(AppRun.runUntil(() -> flash.getAdapter().getItemCount() == count - 1, 3000));
        assertEquals("09:15", text(row(flash, 1), R.id.tvDate));
        // f6 is the only flash of its day: its header goes with it. Rows: 3 headers, 5 flashes, footer.
        row(flash, count - 3).findViewById(R.id.tvDate).performClick();
        // Starting from nine rows, the first removal leaves eight, so position count - 3 = 6 is f6
        // just above the footer. Removing f6 and its header leaves six rows, which is count - 3,
        // and row count - 6 = 3 then holds the 16:45 flash.
        assertTrue(AppRun.runUntil(() -> flash.getAdapter().getItemCount() == count - 3, 3000));
        assertEquals("16:45", text(row(flash, count - 6), R.id.tvDate));
        JsonArray onServer = serverList("news/list?tab_id=1");
        assertEquals(4, onServer.size());
        assertEquals(null, item(onServer, "f6"));
    }

    @Test
    public void anOpinionOpensItsAuthorsPageWithOwnPostsByReviewStatus() {
        RecyclerView opinions = openTab("Opinions");
        // Tapping an opinion's avatar opens its author's page, with the author id "a1" in the
        // intent.
        row(opinions, 1).findViewById(R.id.iv_header).performClick();
        Intent page = nextStarted(main);
        assertEquals(PersonalCenterActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("a1", page.getStringExtra("authorId"));

        // A visitor sees three posts and the author's name as the title.
        Activity visitor = Robolectric.buildActivity(PersonalCenterActivity.class, page).setup().get();
        RecyclerView visitorList = visitor.findViewById(R.id.rv_points);
        assertTrue(AppRun.runUntil(() -> visitorList.getAdapter().getItemCount() == 3, 3000));
        assertEquals("Chain Analyst", visitor.getTitle().toString());
        assertEquals("BTC analysis", text(row(visitorList, 0), R.id.tv_quotation));
        // The holder of row 1 is rebound to item 0, which has a quotation, so tv_quotation must be
        // visible again after a row that hid it.
        RecyclerView.ViewHolder noCoin = visitorList.getChildViewHolder(row(visitorList, 1));
        ((RecyclerView.Adapter) visitorList.getAdapter()).onBindViewHolder(noCoin, 0);
        assertEquals(View.VISIBLE, noCoin.itemView.findViewById(R.id.tv_quotation).getVisibility());

        // Signed in as the author, the same page lists five posts. tvShare shows each post's
        // review status, and a post under review hides its vote block.
        AppRun.signIn("analyst@example.com", "analyst-pass");
        Activity own = Robolectric.buildActivity(PersonalCenterActivity.class, page).setup().get();
        RecyclerView ownList = own.findViewById(R.id.rv_points);
        assertTrue(AppRun.runUntil(() -> ownList.getAdapter().getItemCount() == 5, 3000));
        assertEquals("Share", text(row(ownList, 0), R.id.tvShare));
        View waiting = row(ownList, 2);
        assertEquals("Under review", text(waiting, R.id.tvShare));
        assertEquals(View.GONE, waiting.findViewById(R.id.rl_full).getVisibility());
        assertEquals("Review failed", text(row(ownList, 3), R.id.tvShare));
        // Rebinding the shared row's holder to item 2, which is under review, must also drop its
        // share action. A tap then starts no activity.
        RecyclerView.ViewHolder shared = ownList.getChildViewHolder(row(ownList, 0));
        ((RecyclerView.Adapter) ownList.getAdapter()).onBindViewHolder(shared, 2);
        shared.itemView.findViewById(R.id.tvShare).performClick();
        assertNull(shadowOf(own).getNextStartedActivity());
    }

    @Test
    public void aReusedOpinionRowShowsNothingOfTheLastAuthor() {
        RecyclerView opinions = openTab("Opinions");
        RecyclerView.ViewHolder holder = opinions.findViewHolderForAdapterPosition(1);
        ImageView avatar = holder.itemView.findViewById(R.id.iv_header);
        // The avatar must finish loading first. Otherwise the check that item 6 shows no bitmap
        // would pass even if the old image were never cleared.
        assertTrue(AppRun.runUntil(() -> avatar.getDrawable() instanceof BitmapDrawable, 5000));
        ((RecyclerView.Adapter) opinions.getAdapter()).onBindViewHolder(holder, 6);
        assertFalse(avatar.getDrawable() instanceof BitmapDrawable);
        assertFalse(avatar.hasOnClickListeners());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_subscribe).getVisibility());
        ((RecyclerView.Adapter) opinions.getAdapter()).onBindViewHolder(holder, 4);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.ll_tag_layout).getVisibility());
        String[] highlighted = {"Waiting for the rate decision #Rates", "No trade before the central bank speaks; the market has no direction."};
        assertArrayEquals(highlighted, new String[] {text(holder.itemView, R.id.tvTitle), text(holder.itemView, R.id.tvContent)});

        main.findViewById(R.id.tv_search).performClick();
        // The search activity is built from the intent that the search tap started.
        Activity search = Robolectric.buildActivity(SearchNewsActivity.class, nextStarted(main)).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("rate decision");
        search.findViewById(R.id.tv_search_go).performClick();
        ((androidx.viewpager.widget.ViewPager) search.findViewById(R.id.vp_search)).setCurrentItem(2);
        // FragmentPagerAdapter tags its pages "android:switcher:" plus the pager id plus the
        // position, so this finds the posts page at position 2.
        RecyclerView posts = ((androidx.fragment.app.FragmentActivity) search).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_search + ":2").getView().findViewById(R.id.rv_result);
        assertTrue(AppRun.runUntil(() -> posts.getAdapter().getItemCount() == 3, 3000));
        View post = row(posts, 0);
        assertArrayEquals(highlighted, new String[] {text(post, R.id.tvTitle), text(post, R.id.tvContent)});
        ImageView header = post.findViewById(R.id.iv_header);
        // Post 0's header image must load before the holder is rebound to item 1. That item must
        // leave no bitmap and hide tv_direction, and rebinding back to item 0 shows its tags
        // again.
        assertTrue(AppRun.runUntil(() -> header.getDrawable() instanceof BitmapDrawable, 5000));
        ((RecyclerView.Adapter) posts.getAdapter()).onBindViewHolder(posts.findViewHolderForAdapterPosition(0), 1);
        assertFalse(header.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, post.findViewById(R.id.tv_direction).getVisibility());
        ((RecyclerView.Adapter) posts.getAdapter()).onBindViewHolder(posts.findViewHolderForAdapterPosition(0), 0);
        assertEquals(View.VISIBLE, row(posts, 0).findViewById(R.id.ll_tag_layout).getVisibility());
    }

    @Test
    public void aReusedFlashRowTakesTheLookOfItsNewItem() {
        RecyclerView flash = openTab("Flash");
        RecyclerView.ViewHolder holder = flash.findViewHolderForAdapterPosition(1);
        TextView content = holder.itemView.findViewById(R.id.tvContent), date = holder.itemView.findViewById(R.id.tvDate),
                share = holder.itemView.findViewById(R.id.tvShare);
        // Reads the current colours of content, date and share. It is called before and after the
        // rebinds, so the two results can be compared.
        java.util.function.Supplier<int[]> colours = () -> new int[] {content.getCurrentTextColor(), date.getCurrentTextColor(), share.getCurrentTextColor()};
        int[] plain = colours.get();
        ((RecyclerView.Adapter) flash.getAdapter()).onBindViewHolder(holder, 2);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tvTips).getVisibility());
        ((RecyclerView.Adapter) flash.getAdapter()).onBindViewHolder(holder, 1);
        assertArrayEquals(plain, colours.get());
    }

    @Test
    public void searchShowsTheServersMatchesOnItsFourPages() {
        openTab("Flash");
        main.findViewById(R.id.tv_search).performClick();
        Intent intent = nextStarted(main);
        assertEquals(SearchNewsActivity.class.getName(), intent.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(SearchNewsActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("Bitcoin");
        search.findViewById(R.id.tv_search_go).performClick();

        androidx.viewpager.widget.ViewPager pager = search.findViewById(R.id.vp_search);
        // These are the expected matches per page. Each list holds one more item than its matches,
        // so page 1, for example, waits for 3 items.
        int[] expected = {1, 2, 2, 0};
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page);
            Fragment fragment = ((androidx.fragment.app.FragmentActivity) search).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.vp_search + ":" + page);
            RecyclerView list = fragment.getView().findViewById(R.id.rv_result);
            int rows = expected[page];
            assertTrue("page " + page, AppRun.runUntil(() -> list.getAdapter().getItemCount() == rows + 1, 3000));
            // On the flash page a result's description is hidden until its row is tapped.
            if (page == 1) {
                View flash = row(list, 0);
                assertEquals("Bitcoin funds see record inflows", text(flash, R.id.tv_title));
                assertEquals(View.GONE, flash.findViewById(R.id.tv_desc).getVisibility());
                flash.performClick();
                assertEquals(View.VISIBLE, flash.findViewById(R.id.tv_desc).getVisibility());
            }
            // A page with no matches must show its empty view.
            if (rows == 0) {
                assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.tv_empty).getVisibility());
            }
        }
        // The fourth tab must exist and be titled "Calendar", although its page has no matches.
        assertNotNull(((TabLayout) search.findViewById(R.id.tab_search)).getTabAt(3));
        assertEquals("Calendar", ((TabLayout) search.findViewById(R.id.tab_search)).getTabAt(3).getText().toString());
    }
}
