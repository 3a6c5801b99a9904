package com.welvivia.mytoken.model;

import java.util.ArrayList;

/**
 * A list of markets (exchanges).
 */
public class MarketList {
    public ArrayList<Market> marketList;
}
