/*
 * Draws an invitation card onto a fresh 720×480 bitmap: a primary-colour background, then white
 * text for the app name, the invitation with the user id, and the link wrapped over as many lines
 * as it needs.
 */
package com.welvivia.mytoken;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.welvivia.mytoken.library.tool.ResourceUtils;

/**
 * Pictures the app shares.
 */
public class ShareTool {
    /**
     * A card that invites a friend: the app's name, the invitation, the inviter and the link.
     */
    public static Bitmap getInviteFriendShare(Activity activity, String userId, String link) {
        int width = 720;
        Bitmap bitmap = Bitmap.createBitmap(width, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(ResourceUtils.getColor(R.color.colorPrimary));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ResourceUtils.getColor(R.color.white));
        paint.setTextSize(48);
        canvas.drawText(activity.getString(R.string.app_name), 40, 100, paint);
        paint.setTextSize(32);
        canvas.drawText(activity.getString(R.string.invate_friend) + " · " + userId, 40, 180, paint);
        paint.setTextSize(20);
        int end;
        float y = 260;
        // breakText counts how many characters fit in 640 px (720 less a 40 px margin on each
        // side). Each pass draws that slice and moves 30 px down, so a link twice that wide takes
        // lines at y 260 and 290, and an empty link draws nothing.
        for (int start = 0; start < link.length(); start = end, y += 30) {
            end = start + paint.breakText(link, start, link.length(), true, width - 80, null);
            canvas.drawText(link, start, end, 40, y, paint);
        }
        return bitmap;
    }
}
