/*
 * Data only; the entries keep the order of the server's list.
 */
package com.welvivia.mytoken.model.introduction;

import java.util.ArrayList;

/**
 * A group of the token allocation, e.g. the crowd sale, with its entries.
 */
public class NewCoinAllocation {
    public String title;
    public ArrayList<CoinAllocationList> list;
}
