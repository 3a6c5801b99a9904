package com.welvivia.mytoken.library.tool;

import com.welvivia.mytoken.library.BaseApplication;

/**
 * Resources of the application, so that strings the server translated are the ones returned.
 */
public class ResourceUtils {
    public static String getResString(int resId) {
        return BaseApplication.getInstance().getResources().getString(resId);
    }
}
