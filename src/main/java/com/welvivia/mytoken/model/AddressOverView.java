/*
 * Holds the holder-address chart data for Gson: the summary and the dated trend points.
 */
package com.welvivia.mytoken.model;

import java.util.ArrayList;

/**
 * A chain's holder addresses: the change over the period and the trend by date.
 */
public class AddressOverView {
    public TrendChartInfo info;
    public ArrayList<TrendChartBean> trend;
}
