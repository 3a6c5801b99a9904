package com.geetest.sdk;

/** Stand-in for Geetest's captcha SDK (not rebuilt here): what a flow tells the app. */
public abstract class GT3Listener {
    public void onDialogReady(String result) {
    }

    public void onDialogResult(String result) {
    }

    public abstract void onReceiveCaptchaCode(int result);

    public abstract void onClosed(int num);

    public abstract void onSuccess(String result);

    public abstract void onFailed(GT3ErrorBean errorBean);

    public abstract void onButtonClick();

    public abstract void onStatistics(String result);
}
