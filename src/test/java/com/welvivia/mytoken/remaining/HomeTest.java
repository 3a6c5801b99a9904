/*
 * Home-screen tests run after Signed's sign-in. They cover the red-envelope dialog, which shows
 * only once, the Me page's one-time floating-window guide and its links, sorting on the exchange
 * page, the ETH staking page, and the splash screen's cached ad and timer. Pages load from the
 * StubServer asynchronously, so most checks poll with until. Screens that the code starts are
 * mostly read from Robolectric's shadow queue of started intents rather than run, except where a
 * test builds them itself.
 */
package com.welvivia.mytoken.remaining;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.welvivia.mytoken.AppRun;
import com.welvivia.mytoken.LoadingActivity;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.account.SettingHelper;
import com.welvivia.mytoken.assets.UserWalletActivity;
import com.welvivia.mytoken.floatwindow.FloatSettingActivity;
import com.welvivia.mytoken.library.tool.PreferenceUtils;
import com.welvivia.mytoken.main.MainActivity;
import com.welvivia.mytoken.main.invition.SendInviteActivity;
import com.welvivia.mytoken.main.notify.MainNotifyActivity;
import com.welvivia.mytoken.mask.MaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends Signed {
    /**
     * Returns the latest alert dialog Robolectric has seen, or null after a reset.
     */
    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Takes the next started intent off the shadow's queue, so each call consumes one; it returns
     * the class name, or null when nothing more was started.
     */
    private static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void redEnvelopeShowsOnceOnTheHomeAndItsDetailsOpenAsAMessage() {
        // Clears any dialog from the sign-in start, so the wait matches only this home's dialog.
        ShadowAlertDialog.reset();
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(until(() -> dialog() != null));
        assertEquals("New year red envelope", shadowOf(dialog()).getTitle().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button starts the detail screen; its intent is then used to build
        // MainNotifyActivity for real.
        assertTrue(until(() -> shadowOf(home).peekNextStartedActivity() != null));
        Intent detail = shadowOf(home).getNextStartedActivity();
        Activity message = Robolectric.buildActivity(MainNotifyActivity.class, detail).setup().get();
        assertEquals("New year red envelope", text(message, R.id.tvTitle));
        assertTrue(text(message, R.id.tvContent).startsWith("Open the app during the festival"));

        // On a second home start the wait runs its full 1.5 seconds without a dialog; its false
        // result is ignored because no dialog is the expected outcome.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.runUntil(() -> dialog() != null, 1500);
        assertNull(dialog());
    }

    @Test
    public void mePageGuidesToTheFloatingWindowOnceAndOpensItsScreensAndTheChat() {
        ActivityController<MainActivity> homeController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = homeController.get();
        // The red envelope's dialog comes first, so that the chat's is the latest one below.
        assertTrue(until(() -> dialog() != null));
        // Opening the Me tab starts MaskActivity as the guide and records guideFloatShown, which
        // is what keeps the guide from showing again.
        AppRun.showPage(home, R.string.tab_mine);
        String[] next = new String[1];
        assertTrue(until(() -> (next[0] = started(home)) != null));
        assertEquals(MaskActivity.class.getName(), next[0]);
        assertTrue(PreferenceUtils.getPrefBoolean("guideFloatShown", false));

        // The rect's top of 321 becomes the mask image's topMargin, so the mask lines up with the
        // rectangle passed in imgRect.
        Rect rect = new Rect(0, 321, 100, 400);
        ActivityController<MaskActivity> maskController = Robolectric.buildActivity(MaskActivity.class,
                new Intent().putExtra("imgRect", rect)).setup();
        MaskActivity mask = maskController.get();
        assertEquals(321, ((RelativeLayout.LayoutParams) mask.findViewById(R.id.imgTempMask).getLayoutParams()).topMargin);
        // Back does not dismiss the guide; only the OK image finishes it.
        mask.onBackPressed();
        assertFalse(mask.isFinishing());
        mask.findViewById(R.id.imgOk).performClick();
        assertTrue(mask.isFinishing());
        // The mask goes and the home is in front again.
        maskController.pause().stop().destroy();
        homeController.pause().resume();

        home.findViewById(R.id.tv_mine_invite).performClick();
        assertEquals(SendInviteActivity.class.getName(), started(home));
        home.findViewById(R.id.tv_mine_wallet).performClick();
        assertEquals(UserWalletActivity.class.getName(), started(home));
        home.findViewById(R.id.tv_mine_float).performClick();
        assertEquals(FloatSettingActivity.class.getName(), started(home));
        // Reset so that the wait below can only be met by the chat's dialog.
        ShadowAlertDialog.reset();
        home.findViewById(R.id.tv_mine_chat).performClick();
        assertTrue(until(() -> dialog() != null && "Chat".contentEquals(shadowOf(dialog()).getTitle())));
    }

    @Test
    public void exchangesSortByTheBarAndEthPageShowsStakingProgress() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.showPage(home, R.string.tab_exchange);
        assertTrue(until(() -> firstRow(home.getWindow().getDecorView(), R.id.lv_list) != null));
        assertEquals("3 exchanges", text(home, R.id.tv_count));
        ViewGroup sortBar = home.findViewById(R.id.exchangeSort);
        assertEquals("1. Binance", text(firstRow(home.getWindow().getDecorView(), R.id.lv_list), R.id.tv_exchange_name));
        // After two taps on the first sort column, OKX leads the list; one tap on the second
        // column then puts Coinbase third, read from child index 2.
        sortBar.getChildAt(0).performClick();
        sortBar.getChildAt(0).performClick();
        assertTrue(until(() -> text(firstRow(home.getWindow().getDecorView(), R.id.lv_list), R.id.tv_exchange_name).equals("1. OKX")));
        sortBar.getChildAt(1).performClick();
        assertTrue(until(() -> text(((ViewGroup) home.findViewById(R.id.lv_list)).getChildAt(2), R.id.tv_exchange_name).equals("3. Coinbase")));

        AppRun.showPage(home, R.string.tab_eth);
        assertTrue(until(() -> home.findViewById(R.id.tv_amount_now) != null && !text(home, R.id.tv_amount_now).isEmpty()));
        // 316,000 staked plus 208,288 still needed is 524,288; 316,000 / 524,288 is about 0.603,
        // so the bar shows 60.
        assertEquals("Staked: 316,000 ETH", text(home, R.id.tv_amount_now));
        assertEquals("Still needed: 208,288 ETH", text(home, R.id.tv_amount_difference));
        assertEquals(60, ((ProgressBar) home.findViewById(R.id.pb_progress_eth)).getProgress());
        assertEquals("Validators: 9875", text(home, R.id.tv_have_now));
        assertEquals("14 days", text(home, R.id.tv_time_day));
        assertEquals("ETH $3,412.80", text(home, R.id.tv_price_now));
        home.findViewById(R.id.iv_share_eth).performClick();
        // Sharing goes through a chooser started for a result, which is why the for-result queue
        // is read.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void splashShowsTheCachedAdWhenTheServerCannotBeReached() {
        // The cached ad ends one hour from now, in seconds, and its image URL points at the
        // unreachable port, so it can only appear from the cache.
        PreferenceUtils.setPrefString("AD_SPLASH", "{\"id\":\"c1\",\"started_at\":1,\"ended_at\":" + (System.currentTimeMillis() / 1000 + 3600)
                + ",\"times\":3,\"image_url\":\"http://127.0.0.1:1/x.png\",\"last_seconds\":3}");
        AppRun.pointAt("http://127.0.0.1:1/");
        Activity splash = new AppRun().launch(LoadingActivity.class);
        assertTrue(AppRun.runUntil(() -> splash.findViewById(R.id.img_ad).getVisibility() == View.VISIBLE, 1500));
    }

    @Test
    public void splashLeftBeforeItsTimerOpensNothingLater() {
        // Waits until the first-load flag is clear, so this splash does not take the first-start
        // path.
        assertTrue(until(() -> !SettingHelper.isFirstLoad()));
        AppRun.pointAt("http://127.0.0.1:1/");
        ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // A condition that is never true simply runs the looper for the given time.
        AppRun.runUntil(() -> false, 500);
        while (shadowOf(splash.get()).getNextStartedActivity() != null) ;
        splash.pause().stop().destroy();
        // Three seconds after the splash is destroyed, nothing has been started.
        AppRun.runUntil(() -> false, 3000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
