/*
 * One search group: a book's id and name, with the holding records that matched.
 */
package com.welvivia.mytoken.model;

import java.util.ArrayList;

/**
 * A book and the holdings of it that a search found.
 */
public class AssetBookItemList {
    public String bookId;
    public String bookName;
    public ArrayList<AssetItemRecord> assetList;
}
