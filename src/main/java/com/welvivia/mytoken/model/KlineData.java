/*
 * Data only; KlineDataList holds a series of these.
 */
package com.welvivia.mytoken.model;

/**
 * One point of a price series: time in seconds, price in the anchor, traded amount.
 */
public class KlineData {
    public long time;
    public double price;
    public double volume;
}
