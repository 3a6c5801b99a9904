package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Stand-in for FlutterBoost (a Flutter engine plug-in, not rebuilt here). It keeps the delegate
 * that the app sets up and the activity in front; no engine runs.
 */
public class FlutterBoost {
    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    /** The key of a page's result (a HashMap) in the Intent handed to the opener's onActivityResult. */
    public static final String ACTIVITY_RESULT_KEY = "ActivityResult";

    private static final FlutterBoost INSTANCE = new FlutterBoost();
    private FlutterBoostDelegate delegate;
    private Activity currentActivity;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        this.delegate = delegate;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { currentActivity = a; }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { currentActivity = a; }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { if (currentActivity == a) currentActivity = null; }
        });
        if (callback != null) {
            // No Dart code runs on this engine, unlike FlutterBoost, which starts its engine
            // before calling onStart.
            callback.onStart(new FlutterEngine());
        }
    }

    public Activity currentActivity() {
        return currentActivity;
    }

    public FlutterBoostDelegate getDelegate() {
        return delegate;
    }
}
