/*
 * Each client keeps at most one socket, opened by initConnect and dropped by close or when OkHttp
 * reports it closed or failed, after which initConnect opens a new one. All methods are
 * synchronized because OkHttp calls the listener methods on its own threads.
 */
package com.welvivia.mytoken.base.socket;

import com.welvivia.mytoken.base.network.ApiClient;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The app's live-data socket on the server's "socket" path, opened while the app is in front.
 */
public class SocketClient extends WebSocketListener {
    private static final SocketClient INSTANCE = new SocketClient("socket");
    private final String path;
    private WebSocket webSocket;

    protected SocketClient(String path) {
        this.path = path;
    }

    public static SocketClient getInstance() {
        return INSTANCE;
    }

    public synchronized void initConnect() {
        if (webSocket != null) {
            return;
        }
        // replaceFirst turns http into ws and https into wss; path is appended with no separator.
        String url = ApiClient.getBaseUrl().replaceFirst("^http", "ws") + path;
        webSocket = ApiClient.getClient().newWebSocket(new Request.Builder().url(url).build(), this);
    }

    public synchronized void close() {
        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
        }
    }

    @Override
    public synchronized void onFailure(WebSocket socket, Throwable t, Response response) {
        // Only a match clears the field, so a late event from an earlier socket cannot drop the
        // one open now.
        if (webSocket == socket) {
            webSocket = null;
        }
    }

    @Override
    public synchronized void onClosed(WebSocket socket, int code, String reason) {
        if (webSocket == socket) {
            webSocket = null;
        }
    }
}
