/*
 * An opinion author as Gson reads it; only is_subscribe equal to 1 counts as following.
 */
package com.welvivia.mytoken.model;

/**
 * The author of an opinion, and whether the user follows them.
 */
public class AuthorInfo {
    public String id;
    public String avatar;
    public String nick_name;
    public int is_subscribe;

    public boolean isSubscribe() {
        return is_subscribe == 1;
    }
}
