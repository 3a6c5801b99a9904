package com.welvivia.mytoken.model;

/**
 * A market (exchange): its trading pairs and 24-hour volume in USD.
 */
public class Market {
    public String id;
    public String name;
    public String logo;
    public int pair_num;
    public double volume_24h_usd;
}
