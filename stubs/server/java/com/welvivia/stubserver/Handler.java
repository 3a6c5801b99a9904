package com.welvivia.stubserver;

/**
 * One route. Returns the envelope's "data" (a Gson JsonElement or anything Gson can serialize),
 * or a {@link Raw} for non-JSON answers such as files.
 */
@FunctionalInterface
public interface Handler {
    Object handle(Request req) throws ApiException;
}
