/*
 * Holds a coin's project details as Gson reads them: ids and names, the introduction text and the
 * allocation entries.
 */
package com.welvivia.mytoken.model;

import com.welvivia.mytoken.model.introduction.NewCoinAllocation;

import java.util.ArrayList;

/**
 * A coin's project: its introduction (HTML or markdown) and its token allocation.
 */
public class CoinDetail {
    public String currency_id;
    public String symbol;
    public String name;
    public String introduce;
    public ArrayList<NewCoinAllocation> allocation;
}
