/*
 * Every server answer is read into this envelope. Callers test isSuccess, then read data or show
 * the error text, which falls back to a stock timeout message when the server gave none.
 */
package com.welvivia.mytoken.model;

import android.text.TextUtils;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.library.tool.ResourceUtils;
import com.welvivia.mytoken.library.tool.ToastUtils;

/**
 * The server's envelope: code 0 is success, message tells why not.
 */
public class Result<T> {
    /**
     * Starts at -1 so an answer without a code reads as a failure.
     */
    public int code = -1;
    public String message;
    public T data;
    public long timestamp;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    /**
     * With showError, a failure's message is toasted.
     */
    public boolean isSuccess(boolean showError) {
        if (!isSuccess() && showError) {
            ToastUtils.makeToast(getI18nErrorMsg());
        }
        return isSuccess();
    }

    public String getErrorMsg() {
        return getI18nErrorMsg();
    }

    /**
     * This result as a success carrying data.
     */
    public Result<T> success(T data) {
        // Changes this object in place and returns it; no copy is made.
        this.code = 0;
        this.data = data;
        return this;
    }

    public String getI18nErrorMsg() {
        // A null or empty message falls back to the timeout string.
        return TextUtils.isEmpty(message) ? ResourceUtils.getResString(R.string.timeout) : message;
    }

    @Override
    public String toString() {
        return "Result{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
