/*
 * One point of a book's profit curve, as Gson reads it.
 */
package com.welvivia.mytoken.model;

/**
 * Profit at a time (seconds), in the server's base currency.
 */
public class AssetIncomeBean {
    public long time;
    public double income;
}
