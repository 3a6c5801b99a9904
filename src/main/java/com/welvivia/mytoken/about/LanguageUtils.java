/*
 * Keeps the chosen language as its display name in preferences. It fills that name from the system
 * locale on first run and maps it back to a Language whenever a locale is needed.
 */
package com.welvivia.mytoken.about;

import android.content.Context;

import com.welvivia.mytoken.library.BaseApplication;
import com.welvivia.mytoken.library.tool.PreferenceUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The app's language, chosen by the user or, until then, taken from the system's.
 */
public class LanguageUtils {
    private static final String TAG_LANGUAGE = "appLanguage";
    /**
     * Order matters: the first entry is the fallback, and checkSystemLocal keeps the earliest
     * partial match. Two entries share Locale.ENGLISH but differ by name.
     */
    public static final List<Language> LANGUAGES = Arrays.asList(
            new Language("en", "English", Locale.ENGLISH),
            new Language("zh", "简体中文", Locale.SIMPLIFIED_CHINESE),
            new Language("zh-rTW", "繁體中文", Locale.TRADITIONAL_CHINESE),
            new Language("zh-rHK", "繁體中文(香港)", new Locale("zh", "HK")),
            new Language("id", "Bahasa Indonesia", new Locale("id")),
            new Language("en", "KEY", Locale.ENGLISH));

    /**
     * With no language chosen yet, the system's is taken when the app offers it, else English.
     */
    public static void checkSystemLocal(Context context) {
        // An existing choice is left as it is, even one whose name is no longer in the list.
        if (PreferenceUtils.preferences(context).getString(TAG_LANGUAGE, null) != null) {
            return;
        }
        Locale system = Locale.getDefault();
        Language found = null;
        for (Language language : LANGUAGES) {
            if (language.locale.equals(system)) {
                found = language;
                break;
            }
            // Only the first same-language entry is kept, yet a later exact match still replaces
            // it. For system zh_TW, the simplified entry is picked first by language, then the
            // traditional one matches exactly and wins; zh_SG stays on simplified.
            if (found == null && language.locale.getLanguage().equals(system.getLanguage())) {
                found = language;
            }
        }
        setLanguage(context, found == null ? LANGUAGES.get(0) : found);
    }

    public static void setLanguage(Context context, Language language) {
        // The name, not the symbol, is stored, so renaming an entry makes saved choices read back
        // as the first entry.
        PreferenceUtils.preferences(context).edit().putString(TAG_LANGUAGE, language.name).apply();
    }

    private static Language getLanguage(Context context) {
        String name = PreferenceUtils.preferences(context).getString(TAG_LANGUAGE, null);
        for (Language language : LANGUAGES) {
            if (language.name.equals(name)) {
                return language;
            }
        }
        // A missing or unknown name reads as the first entry, English.
        return LANGUAGES.get(0);
    }

    public static Locale getLanguageLocal(Context context) {
        return getLanguage(context).locale;
    }

    public static Language getLogicConfigLanguage() {
        return getLanguage(BaseApplication.getInstance());
    }

    /**
     * Keeps the JVM default locale on the app's language after the system changed its own.
     */
    public static void checkLanguage() {
        Locale.setDefault(getLogicConfigLanguage().locale);
    }
}
