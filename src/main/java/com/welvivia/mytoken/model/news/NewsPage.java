/*
 * Generic page shape read for every paged list; callers pass hasMore the number of items they
 * already hold.
 */
package com.welvivia.mytoken.model.news;

import com.welvivia.mytoken.model.AuthorInfo;

import java.util.ArrayList;

/**
 * One page of a list the server pages: its items, and the total to tell whether more follow.
 * An author's page also carries the author.
 */
public class NewsPage<T> {
    public ArrayList<T> list;
    public int page;
    public int total;
    public AuthorInfo author;

    /**
     * 20 loaded of a total of 45 gives true; 45 loaded gives false.
     */
    public boolean hasMore(int loaded) {
        return loaded < total;
    }
}
