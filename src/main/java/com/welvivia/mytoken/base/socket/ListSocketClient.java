/*
 * A second client with its own socket on the list path, so it opens and closes apart from
 * SocketClient's main instance.
 */
package com.welvivia.mytoken.base.socket;

/**
 * The socket of the market lists' prices, on the server's "socket/list" path.
 */
public class ListSocketClient extends SocketClient {
    private static final ListSocketClient INSTANCE = new ListSocketClient();

    private ListSocketClient() {
        super("socket/list");
    }

    public static ListSocketClient getInstance() {
        return INSTANCE;
    }
}
