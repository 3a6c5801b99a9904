/*
 * Tracks the resumed activity in a static field that other code can read; it is null between a
 * pause and the next resume.
 */
package com.welvivia.mytoken.base.ui.activity;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Keeps the activity in front, for the SDKs that open over it.
 */
public class UmengActivity extends AppCompatActivity {
    public static Activity gCurrentActivity;

    @Override
    protected void onResume() {
        super.onResume();
        gCurrentActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared only if it still points here, so this pause never wipes an activity resumed
        // after it.
        if (gCurrentActivity == this) {
            gCurrentActivity = null;
        }
    }
}
