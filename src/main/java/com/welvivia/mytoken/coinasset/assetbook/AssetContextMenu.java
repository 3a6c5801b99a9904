package com.welvivia.mytoken.coinasset.assetbook;

import android.app.Activity;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.base.tools.DialogUtils;
import com.welvivia.mytoken.model.AssetItemRecord;

import java.util.ArrayList;

/**
 * The long-press menu of a holding or a record: delete, edit, move to another book.
 */
public class AssetContextMenu {
    public interface OnAssetAction {
        void onDelete(AssetItemRecord record);

        void onEdit(AssetItemRecord record);

        void onTransfer(AssetItemRecord record);
    }

    /**
     * hideEdit leaves edit out, where a tap already edits.
     */
    public static void showAssetMenu(Activity activity, AssetItemRecord record, OnAssetAction action, boolean hideEdit) {
        ArrayList<Integer> items = new ArrayList<>();
        items.add(R.string.delete);
        if (!hideEdit) items.add(R.string.edit);
        items.add(R.string.asset_transfer);
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = activity.getString(items.get(i));
        DialogUtils.showListDialog(activity, record.symbol, names, (dialog, view, which, text) -> {
            int item = items.get(which);
            if (item == R.string.delete) action.onDelete(record);
            else if (item == R.string.edit) action.onEdit(record);
            else action.onTransfer(record);
        });
    }
}
