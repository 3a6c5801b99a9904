package io.flutter.embedding.engine;

/** Stand-in for Flutter's engine (not rebuilt here): a handle that runs nothing. */
public class FlutterEngine {
}
