/*
 * Reads and writes booleans in one private preferences file named union_sdk. A missing key reads
 * as false. putBoolean uses apply, which updates memory at once and writes the file in the
 * background.
 */
package com.galratro.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的 SharedPreferences
 */
public class PreferenceUtil {
    private static final String NAME = "union_sdk";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
