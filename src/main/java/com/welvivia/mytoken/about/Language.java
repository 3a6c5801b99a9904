/*
 * Holds one offered language as an immutable record; LanguageUtils stores and matches choices by
 * name and uses locale for resources and defaults.
 */
package com.welvivia.mytoken.about;

import java.util.Locale;

/**
 * A language the app offers: its resource symbol (e.g. "zh-rTW"), its name, and its locale.
 */
public class Language {
    public final String symbol;
    public final String name;
    public final Locale locale;

    public Language(String symbol, String name, Locale locale) {
        this.symbol = symbol;
        this.name = name;
        this.locale = locale;
    }
}
