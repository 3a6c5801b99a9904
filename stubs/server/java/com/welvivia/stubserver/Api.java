package com.welvivia.stubserver;

/** One area of the backend (start path, quotes, news, ...): registers its routes on the router. */
public interface Api {
    void register(Router router);
}
