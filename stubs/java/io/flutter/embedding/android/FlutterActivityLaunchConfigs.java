package io.flutter.embedding.android;

/** Stand-in for Flutter's embedding (an engine, not rebuilt here): the launch options the app names. */
public class FlutterActivityLaunchConfigs {
    public enum BackgroundMode { opaque, transparent }
}
