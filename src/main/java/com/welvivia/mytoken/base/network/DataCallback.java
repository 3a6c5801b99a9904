/*
 * Results of a BaseRequest call; at most one method fires per call.
 */
package com.welvivia.mytoken.base.network;

/**
 * What a request hands back, always on the main thread.
 */
public interface DataCallback<T> {
    void onSuccess(T data);

    void onError(int errorCode, String errorMsg);
}
