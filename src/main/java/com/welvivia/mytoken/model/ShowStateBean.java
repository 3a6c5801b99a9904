/*
 * Carries one boolean from the JSON key is_assset_management; saveShowState copies it into the
 * preference isShowType, replacing any earlier value.
 */
package com.welvivia.mytoken.model;

import com.welvivia.mytoken.library.tool.PreferenceUtils;

import com.google.gson.annotations.SerializedName;

public class ShowStateBean {
    @SerializedName("is_assset_management")
    public boolean isAssetManagement; // 是否资产管理模式

    public void saveShowState() {
        PreferenceUtils.setPrefBoolean("isShowType", isAssetManagement);
    }

}
