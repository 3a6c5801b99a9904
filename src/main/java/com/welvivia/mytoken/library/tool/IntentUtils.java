package com.welvivia.mytoken.library.tool;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Hands a link or a text to the other apps of the device.
 */
public class IntentUtils {
    /**
     * Opens the link in the app that handles it (the browser for a web link).
     */
    public static void open(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            ToastUtils.makeToast(url);
        }
    }

    /**
     * Shares the parts that are there, a line each, with the picture when there is one and it
     * could be stored.
     */
    public static void share(Context context, Bitmap bitmap, String... parts) {
        StringBuilder lines = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                lines.append(lines.length() == 0 ? "" : "\n").append(part);
            }
        }
        String text = lines.toString();
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        if (bitmap != null) {
            String image = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "share", text);
            if (image != null) {
                intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
            }
        }
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
