/*
 * Builds a context whose resources use the given locale; only wrap can create one.
 */
package com.welvivia.mytoken.about;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * A context whose configuration carries the app's language.
 */
public class MTContextWrapper extends ContextWrapper {
    private MTContextWrapper(Context base) {
        super(base);
    }

    public static Context wrap(Context context, Locale locale) {
        // Copying first keeps setLocale from changing the configuration object that the original
        // context's resources still hold.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return new MTContextWrapper(context.createConfigurationContext(configuration));
    }
}
