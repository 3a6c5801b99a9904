/*
 * Adapts a plain title to the tab library's CustomTabEntity with no icons; both icon getters
 * return 0.
 */
package com.welvivia.mytoken.model;

import android.text.TextUtils;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabEntry implements CustomTabEntity {

    private String title;

    public TabEntry(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        // A null or empty title shows as the text "null", never as a null reference.
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        return "null";
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
