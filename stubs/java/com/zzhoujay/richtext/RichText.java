package com.zzhoujay.richtext;

import android.content.Context;

/** Replacement for the RichText library (not served): the cache folder for its images. */
public class RichText {
    public static void initCacheDir(Context context) {
    }
}
