package com.zoho.livechat.android.listeners;

/** Stand-in for the Zoho SalesIQ chat SDK (a chat service, not rebuilt here). */
public interface InitListener {
    void onInitSuccess();

    void onInitError(int errorCode, String message);
}
