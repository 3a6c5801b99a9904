package com.welvivia.mytoken.tools;

import com.welvivia.mytoken.base.network.TokenManager;

/**
 * Helpers of contract trading.
 */
public class ContractTradeTools {
    /**
     * The token trading calls are made with: the user's login token.
     */
    public static String getToken() {
        return TokenManager.getLocalToken();
    }
}
