/*
 * Wraps the profit points so Gson can read the answer's list.
 */
package com.welvivia.mytoken.model;

import java.util.ArrayList;

/**
 * The profit of a book day by day.
 */
public class AssetIncomeList {
    public ArrayList<AssetIncomeBean> list;
}
