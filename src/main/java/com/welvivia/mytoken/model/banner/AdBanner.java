/*
 * Data only, read from the server's banner list.
 */
package com.welvivia.mytoken.model.banner;

/**
 * One picture of a banner and the page it opens.
 */
public class AdBanner {
    public String id;
    public String imageUrl;
    public String link;
}
