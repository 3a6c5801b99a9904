/*
 * Picks the display colours for price moves. The rise colour is red and the fall colour green when
 * User.isRedUp() holds, and the two swap otherwise, so the two getters always return opposite
 * colours.
 */
package com.welvivia.mytoken.quote.detail.kline.data;

import android.content.Context;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.library.tool.ResourceUtils;
import com.welvivia.mytoken.model.User;

/**
 * The colours of rises and falls: red up and green down when the user chose so, else the reverse.
 */
public class ColorUtils {
    public static int getColor(int colorRes) {
        return ResourceUtils.getColor(colorRes);
    }

    public static int getRiseColor(Context context) {
        // Both getters resolve their resource through getColor, so any colour lookup change
        // belongs there.
        return getColor(User.isRedUp() ? R.color.red : R.color.green);
    }

    public static int getFallColor(Context context) {
        return getColor(User.isRedUp() ? R.color.green : R.color.red);
    }
}
