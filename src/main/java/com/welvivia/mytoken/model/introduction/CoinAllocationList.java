/*
 * Data only; key tells the entries of a group apart.
 */
package com.welvivia.mytoken.model.introduction;

/**
 * One entry of an allocation group; the entry keyed "plan" is the group's text.
 */
public class CoinAllocationList {
    public String key;
    public String caption;
    public String content;
}
