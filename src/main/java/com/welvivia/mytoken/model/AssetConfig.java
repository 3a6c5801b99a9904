/*
 * Builds the principal source lists from string arrays; each id is the list's first id plus the
 * name's index.
 */
package com.welvivia.mytoken.model;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.library.tool.ResourceUtils;

import java.util.ArrayList;

/**
 * The sources of principal: money in numbered from 1, money out from 101.
 */
public class AssetConfig {
    public static ArrayList<AssetCostSource> getInList() {
        return sources(R.array.asset_in_sources, 1, true);
    }

    public static ArrayList<AssetCostSource> getOutList() {
        return sources(R.array.asset_out_sources, 101, false);
    }

    private static ArrayList<AssetCostSource> sources(int names, int firstId, boolean in) {
        ArrayList<AssetCostSource> list = new ArrayList<>();
        String[] array = ResourceUtils.getResStringArray(names);
        for (int i = 0; i < array.length; i++) {
            AssetCostSource source = new AssetCostSource();
            // Ids come from position: the third in-name gets 3 and the first out-name gets 101, so
            // reordering an array changes which name a saved sourceId maps to.
            source.id = firstId + i;
            source.name = array[i];
            source.in = in;
            list.add(source);
        }
        return list;
    }
}
