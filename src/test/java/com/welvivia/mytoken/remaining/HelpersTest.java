/*
 * Tests of smaller helpers that run without the Signed sign-in. The first covers the captcha flow
 * of GeetestUtils against a StubServer and again with no reachable server. The second covers the
 * percent text and colour of search rows, which depend on two settings read through SettingHelper,
 * and the stored Twitter timestamp.
 */
package com.welvivia.mytoken.remaining;

import android.app.Activity;
import android.content.DialogInterface;

import com.welvivia.mytoken.AppRun;
import com.welvivia.mytoken.GeetestUtils;
import com.welvivia.mytoken.R;
import com.welvivia.mytoken.account.SettingHelper;
import com.welvivia.mytoken.library.tool.ResourceUtils;
import com.welvivia.mytoken.main.notify.MainNotifyActivity;
import com.welvivia.mytoken.model.SearchComBean;
import com.welvivia.mytoken.model.SearchFuture;
import com.welvivia.mytoken.model.TwitterNewsData;
import com.welvivia.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void captchaPassesWithTheServersChallengeAndFailsWithAToastWhenUnreachable() throws Exception {
        // Port 0 lets the server take any free port; baseUrl reports the one chosen.
        StubServer server = StubServer.start(0);
        AppRun.pointAt(server.baseUrl());
        Activity activity = Robolectric.buildActivity(MainNotifyActivity.class).setup().get();
        // A final array lets the anonymous callbacks write results that the test reads, since
        // captured locals must be effectively final.
        String[] answer = new String[4];
        new GeetestUtils(activity).verify(new GeetestUtils.VerifyCallback() {
            @Override
            public void onSucceed(int gtserver, String challenge, String seccode, String validate) {
                answer[0] = String.valueOf(gtserver);
                answer[1] = challenge;
                answer[2] = seccode;
                answer[3] = validate;
            }
        }, true);
        // The flow stops at an alert dialog, and tapping its positive button lets it go on to the
        // callback.
        assertTrue(AppRun.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.runUntil(() -> answer[0] != null, 3000));
        assertEquals("1", answer[0]);
        assertTrue(answer[1].matches("[0-9a-f]{32}"));
        // %032x pads with leading zeros that BigInteger.toString would drop, so the digest always
        // compares as 32 lowercase hex digits. validate must equal this digest, and seccode must
        // be the digest followed by "|jordan".
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(answer[1].getBytes("UTF-8"))));
        assertEquals(md5, answer[3]);
        assertEquals(md5 + "|jordan", answer[2]);

        server.stop();
        // Nothing listens on port 1 of this machine: the server can't be reached.
        AppRun.pointAt("http://127.0.0.1:1/");
        new GeetestUtils(activity).verify(new GeetestUtils.VerifyCallback() {
            @Override
            public void onSucceed(int gtserver, String challenge, String seccode, String validate) {
                answer[0] = "passed";
            }
        });
        assertTrue(AppRun.runUntil(() -> ShadowToast.showedToast("Verification failed, please try again"), 5000));
        // answer[0] is still "1" from the first run, which proves onSucceed was not called when
        // the server could not be reached.
        assertEquals("1", answer[0]);
    }

    @Test
    public void searchRowsColourAndSignTheChangeOfTheChosenDayAndTwitterTimeIsKept() {
        SearchFuture future = new SearchFuture();
        // With the default rate setting, the utc8 change is used, giving "-1.5%" in red.
        // setRedUp(true) turns the same fall green. Rate setting 1 switches to the utc0 value 2,
        // giving "+2.0%" with a plus sign added, and it is now red because red stands for a rise.
        future.percentChangeUtc8 = -1.5;
        future.percentChangeUtc0 = 2;
        assertEquals("-1.5%", future.getPercent());
        assertEquals(ResourceUtils.getColor(R.color.red), future.getTextColor());
        SettingHelper.setRedUp(true);
        assertEquals(ResourceUtils.getColor(R.color.green), future.getTextColor());
        SettingHelper.setRateSetting(1);
        assertEquals("+2.0%", future.getPercent());
        assertEquals(ResourceUtils.getColor(R.color.red), future.getTextColor());

        SearchComBean coin = new SearchComBean();
        // The string fields are parsed and rounded to two places, so "2.345" gives "+2.35%"; a
        // non-number such as "--" is shown unchanged.
        coin.percent_change_utc0 = "2.345";
        coin.percent_change_utc8 = "--";
        assertEquals("+2.35%", coin.getPercent());
        SettingHelper.setRateSetting(0);
        assertEquals("--", coin.getPercent());

        TwitterNewsData data = new TwitterNewsData();
        data.timestamp = 1700000000L;
        // The timestamp passes through storage unchanged, so getLastTime returns exactly what
        // saveLastTime stored.
        data.saveLastTime();
        assertEquals(1700000000L, TwitterNewsData.getLastTime());
    }
}
