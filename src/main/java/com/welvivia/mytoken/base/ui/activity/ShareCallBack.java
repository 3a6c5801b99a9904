package com.welvivia.mytoken.base.ui.activity;

/**
 * Told when a share that the screen started has ended.
 */
public interface ShareCallBack {
    /**
     * @param shareId what was shared: ShareUtils.SHARE_TEXT or ShareUtils.SHARE_IMAGE
     */
    void shareCallBack(int shareId);
}
