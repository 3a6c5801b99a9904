/*
 * Builds the dialog once in the constructor from two string resources, so show can be called again
 * to reopen the same dialog. The OK button has no listener and only closes it.
 */
package com.welvivia.mytoken.quote.contract;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A dialog that explains one thing: a title, its text, and a button to close it.
 */
public class IntroduceDialog {
    private final AlertDialog dialog;

    public IntroduceDialog(Context context, int title, int content) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
