/*
 * Framework lifecycle calls run their super method first and then the abstract hook, except on
 * destroy, where whenDestroy runs first while the activity is still intact. The context, delegate
 * and resources are each wrapped so the locale and replaced strings apply to everything the
 * activity inflates or looks up.
 */
package com.welvivia.mytoken.base.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.ViewPumpAppCompatDelegate;

import com.welvivia.mytoken.about.LanguageUtils;
import com.welvivia.mytoken.about.MTContextWrapper;

import dev.b3nedikt.restring.Restring;

/**
 * The app's activities: in the app's language, with the server's strings, and with onCreate(),
 * onPostCreate() and whenDestroy() in place of the framework's lifecycle methods.
 */
public abstract class BaseActivity extends UmengActivity {
    private AppCompatDelegate delegate;

    public abstract void onCreate();

    public abstract void onPostCreate();

    public abstract void whenDestroy();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Applies the language from LanguageUtils to the base context before anything uses it.
        super.attachBaseContext(MTContextWrapper.wrap(newBase, LanguageUtils.getLanguageLocal(newBase)));
    }

    @Override
    public AppCompatDelegate getDelegate() {
        // Created once and cached, so every caller gets the same delegate wrapping the
        // framework's.
        if (delegate == null) {
            delegate = new ViewPumpAppCompatDelegate(super.getDelegate(), this);
        }
        return delegate;
    }

    @Override
    public Resources getResources() {
        // Wrapped anew on each call, so string lookups go through Restring.
        return Restring.wrapResources(this, super.getResources());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onPostCreate();
    }

    @Override
    protected void onDestroy() {
        whenDestroy();
        super.onDestroy();
    }
}
