/*
 * Data only; amount stays as the text the server sent, beside its symbol.
 */
package com.welvivia.mytoken.model;

/**
 * A red envelope the server holds for the user: its campaign, rules and amount.
 */
public class RedEnvelopeBean {
    public String id;
    public String title;
    public String content;
    public String amount;
    public String symbol;
}
