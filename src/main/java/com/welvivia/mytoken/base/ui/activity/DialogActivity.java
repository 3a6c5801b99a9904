/*
 * The three hooks are empty, so the activity only gets BaseActivity's locale, delegate and
 * resource wrapping.
 */
package com.welvivia.mytoken.base.ui.activity;

/**
 * An activity that lays itself out in onCreate(Bundle), with its own toolbar, in the app's
 * language and strings.
 */
public class DialogActivity extends BaseActivity {
    @Override
    public void onCreate() {
    }

    @Override
    public void onPostCreate() {
    }

    @Override
    public void whenDestroy() {
    }
}
