/*
 * Data only; anchorList names what the prices in klineDataList may be expressed in.
 */
package com.welvivia.mytoken.model;

import java.util.ArrayList;

/**
 * A price series and the anchors it can be shown in.
 */
public class KlineDataList {
    public ArrayList<String> anchorList;
    public ArrayList<KlineData> klineDataList;
}
