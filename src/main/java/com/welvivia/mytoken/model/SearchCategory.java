/*
 * Serializable so it can be passed whole in an Intent or a Bundle.
 */
package com.welvivia.mytoken.model;

import java.io.Serializable;

/**
 * What the search pages look for.
 */
public class SearchCategory implements Serializable {
    public String keyword;
}
