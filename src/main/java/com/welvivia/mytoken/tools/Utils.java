package com.welvivia.mytoken.tools;

import android.content.Context;

/** Small view helpers. */
public class Utils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
