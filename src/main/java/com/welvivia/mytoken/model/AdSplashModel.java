/*
 * Holds one splash ad as Gson reads it; the times and spans are left to the code that shows it.
 */
package com.welvivia.mytoken.model;

/**
 * A splash ad, shown between started_at and ended_at (seconds), at most times a day, for
 * last_seconds.
 */
public class AdSplashModel {
    public String id;
    public String updated_at;
    public long started_at;
    public long ended_at;
    public int times;
    public String image_url;
    public String link;
    public long last_seconds;
}
