package com.welvivia.mytoken.coinasset;

import com.welvivia.mytoken.base.network.ApiClient;
import com.welvivia.mytoken.base.network.BaseRequest;
import com.welvivia.mytoken.base.network.DataCallback;
import com.welvivia.mytoken.library.tool.ToastUtils;
import com.welvivia.mytoken.model.Result;

import java.lang.reflect.Type;
import java.util.function.Consumer;

/**
 * A call to the asset service whose answer is read as the given type; params are put one by one
 * (nulls are left out).
 */
public class AssetRequest<T> extends BaseRequest<T> {
    private final ApiClient.Method method;
    private final String url;
    private final Type type;

    public AssetRequest(DataCallback<T> callback, ApiClient.Method method, String url, Type type) {
        super(callback);
        this.method = method;
        this.url = url;
        this.type = type;
    }

    /**
     * A call whose answer's data goes to onData when it succeeded; failures are toasted.
     */
    public static <D> AssetRequest<Result<D>> of(ApiClient.Method method, String url, Type resultType, Consumer<D> onData) {
        return new AssetRequest<>(onData(onData), method, url, resultType);
    }

    /**
     * A callback that hands a successful answer's data to onData and toasts failures.
     */
    public static <D> DataCallback<Result<D>> onData(Consumer<D> onData) {
        return new DataCallback<Result<D>>() {
            @Override
            public void onSuccess(Result<D> result) {
                if (result.isSuccess(true)) {
                    onData.accept(result.data);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                ToastUtils.makeToast(errorMsg);
            }
        };
    }

    /**
     * A callback for calls answered with no data: onDone runs when the call succeeded.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static DataCallback<Result> onDone(Runnable onDone) {
        return (DataCallback) onData(data -> onDone.run());
    }

    public AssetRequest<T> put(String key, Object value) {
        if (value != null) {
            requestParams.put(key, String.valueOf(value));
        }
        return this;
    }

    @Override
    protected T parseResult(String response) {
        return gson.fromJson(response, type);
    }

    @Override
    protected ApiClient.Method getRequestMethod() {
        return method;
    }

    @Override
    protected String getRequestUrl() {
        return url;
    }
}
