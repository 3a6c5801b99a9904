/*
 * A plain holder read by AssetChartData and the chart views.
 */
package com.welvivia.mytoken.coinasset.fragment;

/**
 * A point of an asset chart: a time in seconds and its value.
 */
public class AssetData {
    public long date;
    public double totalValue;
}
