/*
 * Holds one principal record and formats it for the list, looking up the source's name in
 * AssetConfig's lists.
 */
package com.welvivia.mytoken.model;

import android.annotation.SuppressLint;

import com.welvivia.mytoken.base.tools.MoneyUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Principal put in or taken out: cost in the record's currency (anchor), time in seconds.
 */
public class AssetCostRecord extends GsonParcelable {
    /**
     * Shared by all records; it formats dates only.
     */
    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat DATE = new SimpleDateFormat("yyyy-MM-dd");

    public long id;
    public Integer sourceId;
    public int is_in;
    public String anchor;
    public double cost;
    public long time;
    public String remark;

    public boolean isIn() {
        // Any value but 1 counts as money out.
        return is_in == 1;
    }

    public String getDetailDate() {
        // time is in seconds, while the formatter wants milliseconds.
        return DATE.format(time * 1000);
    }

    /**
     * Date, source, signed amount and remark, as the principal list shows it.
     */
    @Override
    public String toString() {
        String source = "";
        // Both lists are rebuilt from resources on each call.
        ArrayList<AssetCostSource> sources = isIn() ? AssetConfig.getInList() : AssetConfig.getOutList();
        for (AssetCostSource s : sources) {
            // A null sourceId, or one found in neither list, leaves the source empty, so the line
            // shows two gaps side by side.
            if (sourceId != null && s.id == sourceId) source = s.name;
        }
        return getDetailDate() + "  " + source + "  " + (isIn() ? "+" : "-") + MoneyUtils.getDec(cost) + " " + anchor
                + (remark == null || remark.isEmpty() ? "" : "  " + remark);
    }

    /**
     * Android's Parcelable contract reads this public static field named CREATOR.
     */
    public static final Creator<AssetCostRecord> CREATOR = creator(AssetCostRecord.class);
}
