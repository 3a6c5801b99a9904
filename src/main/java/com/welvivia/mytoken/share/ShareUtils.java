/*
 * Opens the system chooser for plain text, or for a bitmap saved as a PNG, always through
 * startActivityForResult with one of two fixed request codes. For an image, the file becomes a
 * content URI of the app's FileProvider, and the receiver gets read access to it.
 */
package com.welvivia.mytoken.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.welvivia.mytoken.library.tool.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares through the system's share sheet. The request code of the sheet is what was shared, so
 * the screen's onActivityResult learns that the share has ended.
 */
public class ShareUtils {
    public static final int SHARE_TEXT = 0x51;
    public static final int SHARE_IMAGE = 0x52;

    public static void shareText(Activity activity, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivityForResult(Intent.createChooser(send, null), SHARE_TEXT);
    }

    /**
     * The bitmap goes out as a PNG from the app's cache, readable by the app that receives it.
     */
    public static void shareBitmap(Activity activity, Bitmap bitmap) {
        // The name is fixed, so each share overwrites the image of the one before.
        File file = new File(activity.getCacheDir(), "share/share.png");
        // FileOutputStream fails when the folder is missing, so the folder is made first; an
        // IOException shows its message as a toast, and nothing is shared.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ToastUtils.makeToast(e.getMessage());
            return;
        }
        // The authority is the package name plus ".share"; getUriForFile throws
        // IllegalArgumentException when no provider with it covers this file.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".share", file);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(Intent.createChooser(send, null), SHARE_IMAGE);
    }
}
