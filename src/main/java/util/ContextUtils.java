/*
 * Walks the chain of base contexts until it meets an Activity. A chain that ends in a non-wrapper
 * context, as the application's does, throws IllegalArgumentException rather than returning null.
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Finds the activity behind a context (views and fragments may hold a wrapper of it). */
public class ContextUtils {
    public static Activity getActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        throw new IllegalArgumentException("no activity behind " + context);
    }
}
