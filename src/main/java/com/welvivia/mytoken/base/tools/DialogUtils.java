package com.welvivia.mytoken.base.tools;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A two-button dialog whose choice goes to an OnAction.
 */
public class DialogUtils {
    public interface OnAction {
        void onPositive();

        void onNeutral();

        void onNegative();
    }

    public static void showNormalDialog(Activity context, String title, String message, String positive,
                                        String negative, OnAction action) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, (d, w) -> action.onPositive())
                .setNegativeButton(negative, (d, w) -> action.onNegative())
                .setOnCancelListener(d -> action.onNeutral())
                .show();
    }
}
