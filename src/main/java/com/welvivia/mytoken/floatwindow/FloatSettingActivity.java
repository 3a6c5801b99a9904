package com.welvivia.mytoken.floatwindow;

import androidx.appcompat.app.AppCompatActivity;

import com.welvivia.mytoken.library.tool.PreferenceUtils;

/**
 * Settings of the floating price window.
 */
public class FloatSettingActivity extends AppCompatActivity {
    private static final String TAG_SHOW_FLOAT = "isShowFloat";

    public static boolean isShowFloat() {
        return PreferenceUtils.getPrefBoolean(TAG_SHOW_FLOAT, false);
    }
}
