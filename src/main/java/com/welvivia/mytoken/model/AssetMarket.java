/*
 * The market picker's two lists: the user's recent markets and every market.
 */
package com.welvivia.mytoken.model;

import java.util.ArrayList;

/**
 * Markets to pick from: those the user's records used, latest first, and all of them.
 */
public class AssetMarket {
    public ArrayList<Market> history;
    public ArrayList<Market> list;
}
