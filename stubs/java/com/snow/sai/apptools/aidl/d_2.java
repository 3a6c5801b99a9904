package com.snow.sai.apptools.aidl;

import android.content.Context;

/** Stand-in for an unidentified outside SDK that the app starts with its icon; it does nothing here. */
public class d_2 {
    public static void h(Context context, int iconRes) {
    }
}
