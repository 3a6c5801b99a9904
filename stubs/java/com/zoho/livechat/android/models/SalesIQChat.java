package com.zoho.livechat.android.models;

/** Stand-in for the Zoho SalesIQ chat SDK (not rebuilt here): one chat session. */
public class SalesIQChat {
    private final String visitId;

    public SalesIQChat(String visitId) {
        this.visitId = visitId;
    }

    public String getVisitid() {
        return visitId;
    }
}
