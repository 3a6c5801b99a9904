/*
 * A single test of the invite screen for a signed-in new user. It checks the intro text and
 * reward, and the share link built from the server URL, the login user's id and the device uuid.
 * It then makes four picture shares, each reported back as completed, and a fifth share. Finally
 * it opens the wallet to check that the shares were rewarded in MT.
 */
package com.welvivia.mytoken.remaining;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.assets.UserWalletActivity;
import com.welvivia.mytoken.base.tools.UuidHelper;
import com.welvivia.mytoken.main.invition.SendInviteActivity;
import com.welvivia.mytoken.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteTest extends Signed {
    @Test
    public void invitationSharesLinkAndPictureAndEachShareIsRewardedUpToTheDailyTimes() {
        Activity invite = Robolectric.buildActivity(SendInviteActivity.class,
                new Intent().putExtra("isNewUser", true)).setup().get();
        assertTrue(until(() -> text(invite, R.id.tv_content).startsWith("1. Share your link")));
        assertTrue(text(invite, R.id.tv_content).contains("\n2. Your friend"));
        assertEquals("10MT + 1USDT", text(invite, R.id.tv_reward));

        invite.findViewById(R.id.tv_now_share).performClick();
        Intent chooser = shadowOf(invite).getNextStartedActivityForResult().intent;
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The link is built from the server's base URL, the path, the login user's id and the
        // device uuid, in that order.
        assertEquals(server.baseUrl() + "static/invite.html?invitationUserId=" + User.getLoginUser().userId
                + "&udid=" + UuidHelper.getUuid(invite), text);

        // Each share's chooser is answered with RESULT_OK, which is what makes the share count for
        // a reward.
        for (int share = 0; share < 4; share++) {
            invite.findViewById(R.id.iv_share_img).performClick();
            shadowOf(invite).receiveResult(shadowOf(invite).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        }
        // A fifth share still opens the chooser, and the picture travels as a content Uri rather
        // than a file path.
        invite.findViewById(R.id.iv_share_img).performClick();
        Intent picture = shadowOf(invite).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) picture.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        Activity wallet = Robolectric.buildActivity(UserWalletActivity.class).setup().get();
        // The rewards show in the wallet as 30 available MT.
        assertTrue(until(() -> text(wallet, R.id.tv_wallet_assets).contains("MT available 30 frozen 0")));
    }
}
