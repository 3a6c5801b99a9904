package com.geetest.sdk;

/** Stand-in for Geetest's captcha SDK (not rebuilt here): why a flow failed. */
public class GT3ErrorBean {
    public String errorCode;
    public String errorDesc;

    public GT3ErrorBean(String errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }
}
