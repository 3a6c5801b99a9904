package com.geetest.sdk;

import org.json.JSONObject;

/** Stand-in for Geetest's captcha SDK (a captcha service, not rebuilt here): the flow's settings. */
public class GT3ConfigBean {
    private int pattern;
    private boolean canceledOnTouchOutside = true;
    private String lang;
    private int timeout;
    private int webviewTimeout;
    private GT3Listener listener;
    private JSONObject api1Json;

    public void setPattern(int pattern) { this.pattern = pattern; }
    public int getPattern() { return pattern; }
    public void setCanceledOnTouchOutside(boolean cancel) { canceledOnTouchOutside = cancel; }
    public boolean isCanceledOnTouchOutside() { return canceledOnTouchOutside; }
    public void setLang(String lang) { this.lang = lang; }
    public void setTimeout(int timeout) { this.timeout = timeout; }
    public void setWebviewTimeout(int timeout) { webviewTimeout = timeout; }
    public void setListener(GT3Listener listener) { this.listener = listener; }
    public GT3Listener getListener() { return listener; }
    public void setApi1Json(JSONObject json) { api1Json = json; }
    public JSONObject getApi1Json() { return api1Json; }
}
