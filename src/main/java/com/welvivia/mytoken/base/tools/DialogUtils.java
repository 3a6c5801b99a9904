/*
 * Builds and shows platform AlertDialogs at once and passes the user's choice to the given
 * interface; nothing is kept after show().
 */
package com.welvivia.mytoken.base.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

/**
 * A two-button dialog whose choice goes to an OnAction or a DialogAction, and a list to pick from.
 */
public class DialogUtils {
    /**
     * Each showing calls exactly one method: a button press dismisses without cancelling, and
     * cancelling, e.g. with back, calls onNeutral.
     */
    public interface OnAction {
        void onPositive();

        void onNeutral();

        void onNegative();
    }

    public static void showNormalDialog(Activity context, String title, String message, String positive,
                                        String negative, OnAction action) {
        // action must not be null; its methods run on the main thread from the dialog's listeners.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, (d, w) -> action.onPositive())
                .setNegativeButton(negative, (d, w) -> action.onNegative())
                .setOnCancelListener(d -> action.onNeutral())
                .show();
    }

    public interface DialogAction {
        void onPositive();
    }

    public interface ListCallback {
        void onSelection(DialogInterface dialog, View itemView, int which, CharSequence text);
    }

    /**
     * Content may be null; only the positive button acts.
     */
    public static void showNormalDialog(Context context, int title, String content, int positive, int negative,
                                        DialogAction action) {
        // title, positive and negative are string resource ids; the negative button and cancelling
        // just close the dialog without telling action.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(positive, (d, w) -> action.onPositive())
                .setNegativeButton(negative, null)
                .show();
    }

    public static void showListDialog(Context context, String title, String[] items, ListCallback callback) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, (d, which) -> {
                    ListView list = ((AlertDialog) d).getListView();
                    // The tapped row is on screen, so its index among the list's children is which
                    // minus the first visible position: which 12 with row 10 first gives child 2.
                    callback.onSelection(d, list.getChildAt(which - list.getFirstVisiblePosition()), which, items[which]);
                })
                .show();
    }
}
