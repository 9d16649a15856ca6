/*
 * Wraps the app's default shared preferences as typed get and set calls keyed by string. Each call
 * takes the Context to look them up from, and every call fetches the preferences again rather than
 * caching them.
 */
package com.draronor.livewallpaper.khodiyarmaalivewallpaper.core.dummy;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default shared preferences.
 */
@SuppressWarnings("deprecation")
public class PreferenceHelper {

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getInt(String key, int defaultValue, Context context) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static String getString(String key, String defaultValue, Context context) {
        return preferences(context).getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue, Context context) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static void setInt(String key, int value, Context context) {
        // apply() writes to disk in the background but updates the in-memory values at once, so a
        // get straight after a set already sees the new value.
        preferences(context).edit().putInt(key, value).apply();
    }

    public static void setString(String key, String value, Context context) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void setBoolean(String key, boolean value, Context context) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
