/*
 * Resolves resource ids through the application's resources instead of a caller's context. These
 * methods can therefore be called from code that holds no context, once BaseApplication is set.
 */
package com.welvivia.mytoken.library.tool;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.welvivia.mytoken.library.BaseApplication;

/**
 * Resources of the application, so that strings the server translated are the ones returned.
 */
public class ResourceUtils {
    public static String getResString(int resId) {
        return BaseApplication.getInstance().getResources().getString(resId);
    }

    public static String getResString(int resId, Object... formatArgs) {
        return BaseApplication.getInstance().getResources().getString(resId, formatArgs);
    }

    /**
     * A colour resource as "#RRGGBB".
     */
    public static String toHex(int colorRes) {
        // The alpha byte is masked off and the rest padded to six digits, so 0xFF0000FF gives
        // "#0000FF".
        return String.format("#%06X", getColor(colorRes) & 0xFFFFFF);
    }

    public static String[] getResStringArray(int resId) {
        return BaseApplication.getInstance().getResources().getStringArray(resId);
    }

    /**
     * The colour is resolved with the application context, so any theme attribute in it follows
     * the application's theme, not an activity's.
     */
    public static int getColor(int resId) {
        return ContextCompat.getColor(BaseApplication.getInstance(), resId);
    }

    /**
     * With its bounds set to its own size, as setCompoundDrawables needs.
     */
    public static Drawable getDrawable(int resId) {
        Drawable drawable = ContextCompat.getDrawable(BaseApplication.getInstance(), resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /**
     * getDimensionPixelSize rounds to whole pixels and gives at least 1 for a size that is not
     * zero.
     */
    public static int getDimen(int resId) {
        return BaseApplication.getInstance().getResources().getDimensionPixelSize(resId);
    }
}
