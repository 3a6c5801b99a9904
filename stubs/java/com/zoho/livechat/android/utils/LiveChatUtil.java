package com.zoho.livechat.android.utils;

import com.zoho.livechat.android.models.SalesIQChat;
import com.zoho.salesiqembed.ZohoSalesIQ;

/** Stand-in for the Zoho SalesIQ chat SDK (not rebuilt here): the chat opened last, if any. */
public class LiveChatUtil {
    public static SalesIQChat getRecentChat() {
        return ZohoSalesIQ.Chat.recentChat;
    }
}
