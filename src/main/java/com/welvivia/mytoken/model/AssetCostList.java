/*
 * Holds a book's principal records and its remaining principal as Gson reads them.
 */
package com.welvivia.mytoken.model;

import java.util.ArrayList;

/**
 * A book's principal records and the principal they leave, in the server's base currency.
 */
public class AssetCostList {
    public ArrayList<AssetCostRecord> list;
    public double principal;
}
