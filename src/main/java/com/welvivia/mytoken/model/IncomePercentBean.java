/*
 * Data only: one point of a monthly profit series.
 */
package com.welvivia.mytoken.model;

/**
 * A month's profit as a percent of the cost, at the month's end (seconds).
 */
public class IncomePercentBean {
    public long time;
    public double income_percent;
}
