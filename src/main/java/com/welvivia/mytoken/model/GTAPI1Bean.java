/*
 * Data only; the fields are read from the server's answer and passed on unchecked.
 */
package com.welvivia.mytoken.model;

/**
 * The server's start of a captcha: what the captcha SDK's first step needs, and which captcha
 * server (1 the online one, 0 the fallback) made it.
 */
public class GTAPI1Bean {
    public int success;
    public String challenge;
    public String gt;
    public int gtserver;
}
