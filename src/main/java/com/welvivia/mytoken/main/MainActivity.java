/*
 * Sets up the home screen. onCreate fills one list of pages, each a tab title and a factory for
 * its fragment, and both the pager's adapter and the tab mediator read that list by position, so
 * tab i's title always matches page i's fragment. After the tabs are built, it shows the floating
 * price window when that setting is on and asks the server for a red envelope. Results of
 * activities started from here are passed on to the trade page, and toAdMain opens the home with
 * an ad page on top of it.
 */
package com.welvivia.mytoken.main;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.ui.activity.BaseActivity;
import com.welvivia.mytoken.coinasset.CoinAssetFragment;
import com.welvivia.mytoken.floatwindow.FloatSettingActivity;
import com.welvivia.mytoken.floatwindow.window.NewFloatWindowManager;
import com.welvivia.mytoken.main.dialog.RedEnvelopeDialog;
import com.welvivia.mytoken.quote.eth.EthFragment;
import com.welvivia.mytoken.quote.exchange.ExchangeFragment;
import com.welvivia.mytoken.h5.H5WebInfoActivity;
import com.welvivia.mytoken.model.CoinGroup;
import com.welvivia.mytoken.news.NewsFragment;
import com.welvivia.mytoken.quote.etf.ETFFragment;
import com.welvivia.mytoken.quote.futures.FutureMainFragment;
import com.welvivia.mytoken.trade.PerpetualFuturesWrapFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The app's home: a tab strip over a pager, one page for each area of the app.
 */
public class MainActivity extends BaseActivity {
    /**
     * A tab: the string resource of its title and a factory that runs each time the pager needs a
     * new fragment for that position.
     */
    private static final class Page {
        final int title;
        final Supplier<Fragment> fragment;

        Page(int title, Supplier<Fragment> fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }

    /**
     * Filled in onCreate before the adapter is set; its order is the tab order.
     */
    private final List<Page> pages = new ArrayList<>();

    /**
     * Opens the home, then the ad's link over it.
     */
    public static void toAdMain(Context context, String link) {
        // startActivities builds a back stack, so leaving the ad page lands on the home instead of
        // closing the app.
        context.startActivities(new Intent[]{
                new Intent(context, MainActivity.class),
                H5WebInfoActivity.intentFor(context, link, "")});
    }

    @Override
    public void onCreate() {
        pages.add(new Page(R.string.tab_asset, CoinAssetFragment::new));
        pages.add(new Page(R.string.tab_news, NewsFragment::new));
        pages.add(new Page(R.string.tab_futures, FutureMainFragment::new));
        // The ETF page is built with an empty group.
        pages.add(new Page(R.string.tab_etf, () -> ETFFragment.Companion.getInstance(new CoinGroup())));
        pages.add(new Page(R.string.tab_trade, PerpetualFuturesWrapFragment::new));
        pages.add(new Page(R.string.tab_exchange, ExchangeFragment::new));
        pages.add(new Page(R.string.tab_eth, EthFragment::new));
        pages.add(new Page(R.string.tab_mine, MineFragment::new));
        // The layout must be set before findViewById, which finds nothing otherwise.
        setContentView(R.layout.activity_main);
        TabLayout tabs = findViewById(R.id.tab_main);
        ViewPager2 pager = findViewById(R.id.vp_main);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // A supplier rather than one stored fragment: the adapter may drop a page's
                // fragment and ask again, and each call here builds a new one.
                return pages.get(position).fragment.get();
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        });
        // Without the smooth scroll a tapped tab's page is laid out as soon as it is shown.
        new TabLayoutMediator(tabs, pager, true, false, (tab, position) -> tab.setText(pages.get(position).title)).attach();
        // The floating window is prepared only when its setting is on.
        if (FloatSettingActivity.isShowFloat()) {
            NewFloatWindowManager.getInstance().checkPreView(false);
        }
        RedEnvelopeDialog.check(this);
    }

    @Override
    public void onPostCreate() {
    }

    @Override
    public void whenDestroy() {
    }

    /** The trade page's Flutter pages are opened from this activity; their answers go back to it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every PerpetualFuturesWrapFragment the fragment manager holds gets the result; other
        // pages never see it.
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page instanceof PerpetualFuturesWrapFragment) page.onActivityResult(requestCode, resultCode, data);
        }
    }
}
