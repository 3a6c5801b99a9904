/*
 * Data only; the server's exchanges under "marketList".
 */
package com.welvivia.mytoken.model;

import java.util.ArrayList;

/**
 * Exchanges.
 */
public class MarketList {
    public ArrayList<Market> marketList;
}
