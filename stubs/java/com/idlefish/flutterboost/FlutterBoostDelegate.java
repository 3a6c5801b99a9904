package com.idlefish.flutterboost;

/** Stand-in for FlutterBoost (not rebuilt here): how the host opens and closes routes. */
public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);

    default boolean popRoute(FlutterBoostRouteOptions options) {
        return false;
    }
}
