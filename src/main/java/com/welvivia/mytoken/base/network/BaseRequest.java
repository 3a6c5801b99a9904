/*
 * Subclasses name the URL and method, put their fields in requestParams and turn the body into T;
 * doRequest adds the device id and any saved token, then hands the call to the shared OkHttp
 * client. Every outcome goes through deliver or deliverError, which post to the main thread, and
 * each posted task checks the cancelled flag when it runs. Error codes are -1 for a bad URL or a
 * failed call with no usable cache, -2 when parseResult throws, and otherwise the HTTP status.
 */
package com.welvivia.mytoken.base.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.welvivia.mytoken.base.tools.UuidHelper;
import com.welvivia.mytoken.library.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One call to the app's server: GET with requestParams in the query, or POST with them as a form.
 * The body goes to parseResult off the main thread, and the callback runs on the main thread.
 * With the cache on, a good body is stored and handed back when the server can't be reached.
 */
public abstract class BaseRequest<T> {
    /**
     * Bound to the main looper, so every task posted by deliver and deliverError runs on the UI
     * thread whatever thread the response came on.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected Gson gson = new Gson();
    /**
     * Filled by subclasses before doRequest; doRequest works on a copy, so udid and token never
     * end up in this map.
     */
    protected Map<String, String> requestParams = new HashMap<>();
    private final DataCallback<T> callback;
    /**
     * Reset by each doRequest, so a request can be sent again after a cancel.
     */
    private volatile boolean cancelled;
    /**
     * Holds only the latest call, and cancelRequest cancels just that one.
     */
    private Call call;
    private boolean cacheEnabled;

    public BaseRequest(DataCallback<T> callback) {
        this.callback = callback;
    }

    protected abstract T parseResult(String response);

    protected abstract ApiClient.Method getRequestMethod();

    protected abstract String getRequestUrl();

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void doRequest() {
        doRequest(null);
    }

    public void doRequest(Object tag) {
        cancelled = false;
        // A sorted copy, so the same params always come out in the same order: {page=2, id=7} is
        // sent as id=7&page=2 and gives one cache key whatever order they were put in.
        Map<String, String> params = new TreeMap<>(requestParams);
        // Overwrites any udid a subclass set.
        params.put("udid", UuidHelper.getUuid(BaseApplication.getInstance()));
        String token = TokenManager.getLocalToken();
        // An empty string means no token is saved, and then none is sent.
        if (!token.isEmpty()) {
            params.put("token", token);
        }
        // getRequestUrl is resolved against the base, so a relative path is joined after the
        // base's last slash and one starting with "/" replaces its path; resolve gives null when
        // no URL can be formed.
        HttpUrl url = HttpUrl.get(ApiClient.getBaseUrl()).resolve(getRequestUrl());
        if (url == null) {
            // Posted like any other error, so this failure also reaches the callback on the main
            // thread.
            deliverError(-1, "bad url " + getRequestUrl());
            return;
        }
        Request.Builder builder = new Request.Builder().tag(tag);
        if (getRequestMethod() == ApiClient.Method.GET) {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Null values are skipped rather than sent as empty.
                if (e.getValue() != null) urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(urlBuilder.build());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) form.add(e.getKey(), e.getValue());
            }
            builder.url(url).post(form.build());
        }
        // Named from the resolved URL and the params, udid and token included, so the name changes
        // with device and token while identical requests share one file.
        final File cacheFile = new File(BaseApplication.getInstance().getCacheDir(),
                "http/" + Integer.toHexString((url + params.toString()).hashCode()));
        call = ApiClient.getClient().newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // Only onFailure, such as no connection, falls back to the cache; an HTTP error
                // status never does.
                if (cacheEnabled && cacheFile.exists()) {
                    try {
                        // The cached body is parsed again with saveTo null, so it is not
                        // rewritten; if the file can't be read the error below is delivered
                        // instead.
                        deliver(new String(Files.readAllBytes(cacheFile.toPath()), StandardCharsets.UTF_8), null);
                        return;
                    } catch (IOException ignored) {
                    }
                }
                deliverError(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                // Read before the status check; a missing body becomes an empty string.
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    // The HTTP status becomes the error code, e.g. 404 with its reason phrase.
                    deliverError(response.code(), response.message());
                    return;
                }
                // The body is saved only while the cache is on.
                deliver(body, cacheEnabled ? cacheFile : null);
            }
        });
    }

    private void deliver(String body, File saveTo) {
        final T result;
        try {
            // Runs on OkHttp's thread; any RuntimeException from parsing turns into error -2.
            result = parseResult(body);
        } catch (RuntimeException e) {
            deliverError(-2, e.getMessage());
            return;
        }
        // Saved only after parsing succeeded, so a body parseResult rejects never replaces a good
        // cached one.
        if (saveTo != null) {
            try {
                // Creates the http folder under the cache dir on first use.
                saveTo.getParentFile().mkdirs();
                Files.write(saveTo.toPath(), body.getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        }
        MAIN.post(() -> {
            // cancelled is read when the task runs, not when it was posted, so a cancel after the
            // response arrived still keeps the callback silent.
            if (!cancelled && callback != null) callback.onSuccess(result);
        });
    }

    private void deliverError(int code, String message) {
        MAIN.post(() -> {
            if (!cancelled && callback != null) callback.onError(code, message);
        });
    }

    public void cancelRequest() {
        // Set before cancelling the call, so the failure the cancel makes OkHttp report is dropped
        // too.
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
    }
}
