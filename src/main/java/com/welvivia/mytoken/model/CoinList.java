package com.welvivia.mytoken.model;

import java.util.ArrayList;

/**
 * One page of a market list.
 */
public class CoinList {
    public ArrayList<Coin> list;
    public int page;
    public int size;
    public int total;
}
