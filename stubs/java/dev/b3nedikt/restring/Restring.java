package dev.b3nedikt.restring;

import android.content.Context;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Replacement for the Restring library (not served): strings and string arrays put for a locale
 * are what the wrapped Resources return for that locale; every other lookup goes to the app's own.
 */
public class Restring {
    /**
     * Strings live in memory only and are gone when the process ends, unlike Restring, which by
     * default keeps them in shared preferences.
     */
    private static final Map<Locale, Map<String, CharSequence>> STRINGS = new HashMap<>();
    private static final Map<Locale, Map<String, CharSequence[]>> ARRAYS = new HashMap<>();
    private static Locale locale = Locale.getDefault();

    public static void init(Context context) {
    }

    public static void setLocale(Locale value) {
        locale = value;
    }

    public static synchronized void putStrings(Locale locale, Map<String, ? extends CharSequence> strings) {
        STRINGS.computeIfAbsent(locale, l -> new HashMap<>()).putAll(strings);
    }

    public static synchronized void putStringArrays(Locale locale, Map<String, CharSequence[]> arrays) {
        ARRAYS.computeIfAbsent(locale, l -> new HashMap<>()).putAll(arrays);
    }

    static synchronized CharSequence string(String key) {
        Map<String, CharSequence> map = STRINGS.get(locale);
        return map == null ? null : map.get(key);
    }

    static synchronized CharSequence[] array(String key) {
        Map<String, CharSequence[]> map = ARRAYS.get(locale);
        return map == null ? null : map.get(key);
    }

    public static Resources wrapResources(Context context, Resources resources) {
        return resources instanceof RestringResources ? resources : RestringResources.of(resources);
    }
}
