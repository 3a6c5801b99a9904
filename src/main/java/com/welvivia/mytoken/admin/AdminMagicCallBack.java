/*
 * Admin calls onSuc with the item it acted on, or onFail with a message.
 */
package com.welvivia.mytoken.admin;

/**
 * The answer to an admin action on an item.
 */
public interface AdminMagicCallBack<T> {
    void onSuc(T item);

    void onFail(String msg);
}
