/*
 * Maps every R.string field name to itself and hands the map to Restring under the current
 * language's locale.
 */
package com.welvivia.mytoken.tools;

import android.content.Context;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.about.LanguageUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import dev.b3nedikt.restring.Restring;

/**
 * The "KEY" language: every string shows its resource name, for translators.
 */
public class RestringHelper {
    public static void changeRestringDisplayKey(Context context) {
        Map<String, String> keys = new HashMap<>();
        // Reflection reads the generated R.string fields, so each resource name appears once.
        for (Field field : R.string.class.getFields()) {
            keys.put(field.getName(), field.getName());
        }
        Restring.putStrings(LanguageUtils.getLogicConfigLanguage().locale, keys);
    }
}
