/*
 * Serializable so a tab can travel in an Intent or a Bundle. The type tests compare exact,
 * case-sensitive strings, so an unknown or null type answers false to all four.
 */
package com.welvivia.mytoken.model.news;

import java.io.Serializable;

/**
 * A tab of the news page; its type tells which kind of rows it lists.
 */
public class NewsTab implements Serializable {
    public int id;
    public String name;
    public String type;

    public boolean isNewsFlash() {
        return "newsflash".equals(type);
    }

    public boolean isTwitters() {
        return "twitter".equals(type);
    }

    public boolean isExchNotice() {
        return "notice".equals(type);
    }

    public boolean isIco() {
        return "ico".equals(type);
    }
}
