/*
 * One call per required view replaces the labelled-block lookups of the bind methods.
 */
package com.welvivia.mytoken.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

/**
 * The lookup the hand-written bindings share: a view below root by id, or the same
 * NullPointerException a generated binding throws for a required view that is missing.
 */
final class RequiredViews {
    private RequiredViews() {
    }

    @NonNull
    static <T extends View> T find(@NonNull View root, int id) {
        // T is erased inside find, so a view of the wrong type is not caught here. It fails at the
        // caller's assignment, as ClassCastException.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
